/*
 * Carries only a position, as the opening data of TICKET_MACHINE_SCREEN_HANDLER.
 */
package com.fenvirel.zzzs.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TicketMachinePayload(class_2338 pos) implements class_8710 {
    public static final class_8710.class_9154<TicketMachinePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "ticket_machine"));
    /**
     * method_56434 is the one-field form of the builder used by the other payloads: one codec, one
     * getter and the constructor.
     */
    public static final class_9139<class_9129, TicketMachinePayload> CODEC = class_9139.method_56434(
        class_2338.field_48404,
        TicketMachinePayload::pos,
        TicketMachinePayload::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
