/*
 * Server-to-client packet carrying player names mapped to block positions, used to refresh the
 * players shown on an open RailwayMapScreen.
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

public record MapUpdatePayload(Map<String, class_2338> players) implements class_8710 {
    public static final class_8710.class_9154<MapUpdatePayload> ID = new class_8710.class_9154(class_2960.method_60655("zzzs", "map_update"));
    /**
     * Encodes the one map with string keys and position values, and decodes it through
     * HashMap::new.
     */
    public static final class_9139<class_9129, MapUpdatePayload> CODEC = class_9139.method_56434(class_9135.<class_9129, String, class_2338, Map<String, class_2338>>method_56377(HashMap::new, class_9135.field_48554, class_2338.field_48404), MapUpdatePayload::players, MapUpdatePayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
