/*
 * Carries a rail position and an optional route UUID. ModScreens uses CODEC as the opening data of
 * SET_ROUTE_RAIL_SCREEN_HANDLER.
 */
package com.fenvirel.zzzs.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetRouteRailPayload(class_2338 pos, Optional<UUID> routeId) implements class_8710 {
    public static final class_8710.class_9154<SetRouteRailPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "set_route_rail_open"));
    /**
     * Writes pos, then routeId. Wrapping the UUID codec with method_56382 lets an empty Optional
     * travel as well as a present one.
     */
    public static final class_9139<class_9129, SetRouteRailPayload> CODEC = class_9139.method_56435(class_2338.field_48404, SetRouteRailPayload::pos, class_9135.method_56382(class_4844.field_48453), SetRouteRailPayload::routeId, SetRouteRailPayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
