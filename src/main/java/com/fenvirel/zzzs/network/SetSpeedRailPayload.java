/*
 * Pairs a rail position with a double speed. ModScreens gives CODEC to
 * SET_SPEED_RAIL_SCREEN_HANDLER so both values arrive with that screen.
 */
package com.fenvirel.zzzs.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetSpeedRailPayload(class_2338 pos, double speed) implements class_8710 {

    public static final class_8710.class_9154<SetSpeedRailPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "set_speed_rail"));
    /**
     * Writes pos first, then speed with the double codec field_48553. The constructor reference
     * rebuilds the record from the two values in that order.
     */
    public static final class_9139<class_9129, SetSpeedRailPayload> CODEC = class_9139.method_56435(
            class_2338.field_48404,
            SetSpeedRailPayload::pos,
            class_9135.field_48553,
            SetSpeedRailPayload::speed,
            SetSpeedRailPayload::new
    );

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
