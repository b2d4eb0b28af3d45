/*
 * Carries one part rail's settings as a record: its position, carriage count, initial speed,
 * departure interval, destination text, an infinite flag and a train count. ModScreens uses CODEC
 * as the opening data of PART_RAIL_SCREEN_HANDLER. PartRailScreenHandler then copies each value
 * into its own fields.
 */
package com.fenvirel.zzzs.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PartRailDataPayload(class_2338 pos, int carriageCount, double initialSpeed, int departureInterval, String destination, boolean isInfinite, int trainCount) implements class_8710 {
    public static final class_8710.class_9154<PartRailDataPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "part_rail_data"));
    public static final class_9139<class_9129, PartRailDataPayload> CODEC = new class_9139<>() {
        // Reads the values back in the order encode writes them. The three int fields all use
        // field_49675, so swapping two of them still compiles but mixes up carriage count,
        // interval and train count.
        public PartRailDataPayload decode(class_9129 buf) {
            return new PartRailDataPayload(class_2338.field_48404.decode(buf), class_9135.field_49675.decode(buf), class_9135.field_48553.decode(buf), class_9135.field_49675.decode(buf), class_9135.field_48554.decode(buf), class_9135.field_48547.decode(buf), class_9135.field_49675.decode(buf));
        }

        // Nothing in the buffer marks where one value ends, so this write order is the format.
        public void encode(class_9129 buf, PartRailDataPayload value) {
            class_2338.field_48404.encode(buf, value.pos());
            class_9135.field_49675.encode(buf, value.carriageCount());
            class_9135.field_48553.encode(buf, value.initialSpeed());
            class_9135.field_49675.encode(buf, value.departureInterval());
            class_9135.field_48554.encode(buf, value.destination());
            class_9135.field_48547.encode(buf, value.isInfinite());
            class_9135.field_49675.encode(buf, value.trainCount());
        }
    };

    /**
     * Returns the shared static ID, so every instance reports the same type.
     */
    public class_8710.class_9154<PartRailDataPayload> method_56479() {
        return ID;
    }
}
