/*
 * Carries a rail position and a destination name. The same record opens the naming screen and
 * returns the edited name to the server. The codec writes the position first and the string
 * second, and decoding reads them in that order.
 */
package com.fenvirel.zzzs.block.rail.destination_rail;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record DestinationRailPayload(class_2338 pos, String destinationName) implements class_8710 {
    /**
     * Packet identifier in the zzzs namespace. method_56479 returns it so the codec registered
     * under this ID is used.
     */
    public static final class_8710.class_9154<DestinationRailPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "destination_rail_payload"));
    public static final class_9139<class_9129, DestinationRailPayload> CODEC = class_9139.method_56435(
            class_2338.field_48404, DestinationRailPayload::pos,
            class_9135.field_48554, DestinationRailPayload::destinationName,
            DestinationRailPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
