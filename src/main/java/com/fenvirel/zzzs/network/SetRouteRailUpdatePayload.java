/*
 * Has the same two values and wire layout as SetRouteRailPayload, a position and an optional route
 * UUID. Its own ID path, "set_route_rail_update", is all that tells the two payloads apart.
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

public record SetRouteRailUpdatePayload(class_2338 pos, Optional<UUID> routeId) implements class_8710 {
    public static final class_8710.class_9154<SetRouteRailUpdatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "set_route_rail_update"));
    /**
     * The UUID codec is wrapped by method_56382 to match the Optional field, so an empty routeId
     * is encoded and decoded too.
     */
    public static final class_9139<class_9129, SetRouteRailUpdatePayload> CODEC = class_9139.method_56435(class_2338.field_48404, SetRouteRailUpdatePayload::pos, class_9135.method_56382(class_4844.field_48453), SetRouteRailUpdatePayload::routeId, SetRouteRailUpdatePayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
