/*
 * Server-to-client packet that opens RailwayMapScreen with two maps: station names keyed by
 * position, and positions keyed by player name.
 */
package com.fenvirel.zzzs.item.railway_map;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenRailwayMapPayload(Map<class_2338, String> stations, Map<String, class_2338> players) implements class_8710 {
    public static final class_8710.class_9154<OpenRailwayMapPayload> ID = new class_8710.class_9154(class_2960.method_60655("zzzs", "open_railway_map"));

    /**
     * The two map codecs run in the order given, stations then players, and the decoded pair goes
     * to the canonical constructor; each map is rebuilt through HashMap::new.
     */
    public static final class_9139<class_9129, OpenRailwayMapPayload> CODEC = class_9139.method_56435(
        class_9135.method_56377(HashMap::new, class_2338.field_48404, class_9135.field_48554),
        OpenRailwayMapPayload::stations,

        class_9135.method_56377(HashMap::new, class_9135.field_48554, class_2338.field_48404),
        OpenRailwayMapPayload::players,

        OpenRailwayMapPayload::new
    );

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
