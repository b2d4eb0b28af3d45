/*
 * Carries a position and an int amount under the ID path "ticket_machine_buy".
 */
package com.fenvirel.zzzs.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TicketMachineBuyPayload(class_2338 pos, int amount) implements class_8710 {
    public static final class_8710.class_9154<TicketMachineBuyPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "ticket_machine_buy"));
    /**
     * Writes the position first, then amount with field_49675. The record puts no range on amount,
     * so any int, zero or negative included, is read back as written.
     */
    public static final class_9139<class_9129, TicketMachineBuyPayload> CODEC = class_9139.method_56435(
        class_2338.field_48404, TicketMachineBuyPayload::pos,
        class_9135.field_49675, TicketMachineBuyPayload::amount,
        TicketMachineBuyPayload::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
