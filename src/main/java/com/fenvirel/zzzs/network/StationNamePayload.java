/*
 * Pairs a position with a station name string. It is the opening data of
 * STATION_NAME_SCREEN_HANDLER, whose payload constructor takes both values from it.
 */
package com.fenvirel.zzzs.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StationNamePayload(class_2338 pos, String stationName) implements class_8710 {
    public static final class_8710.class_9154<StationNamePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "station_name"));
    /**
     * The name goes through field_48554, the same string codec that PartRailDataPayload uses for
     * destination.
     */
    public static final class_9139<class_9129, StationNamePayload> CODEC = class_9139.method_56435(
        class_2338.field_48404,
        StationNamePayload::pos,
        class_9135.field_48554,
        StationNamePayload::stationName,
        StationNamePayload::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
