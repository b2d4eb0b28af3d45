/*
 * Menu-opening data sent from server to client: StationRailBlockEntity fills it, and the screen
 * handler reads its position, stop seconds and inside-station and terminus flags. The codec writes
 * the four fields in declaration order and rebuilds the record through its constructor, so
 * changing either order means changing the other.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StationRailPayload(class_2338 pos, int stopSeconds, boolean isInsideStation, boolean isTerminus) implements class_8710 {
    public static final class_8710.class_9154<StationRailPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "station_rail_payload"));
    public static final class_9139<class_9129, StationRailPayload> CODEC = class_9139.method_56905(
            class_2338.field_48404, StationRailPayload::pos,
            class_9135.field_49675, StationRailPayload::stopSeconds,
            class_9135.field_48547, StationRailPayload::isInsideStation,
            class_9135.field_48547, StationRailPayload::isTerminus,
            StationRailPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
