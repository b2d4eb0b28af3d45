/*
 * Carries a list of block positions as a single value, with no other fields.
 */
package com.fenvirel.zzzs.network;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StationHighlightPayload(List<class_2338> blocks) implements class_8710 {
    public static final class_8710.class_9154<StationHighlightPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "station_highlight"));
    /**
     * method_56433 with method_56363 turns field_48404 into a list codec. The whole list is
     * written and read back, in its given order, as the one blocks component.
     */
    public static final class_9139<class_9129, StationHighlightPayload> CODEC = class_9139.method_56434(class_2338.field_48404.method_56433(class_9135.method_56363()), StationHighlightPayload::blocks, StationHighlightPayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
