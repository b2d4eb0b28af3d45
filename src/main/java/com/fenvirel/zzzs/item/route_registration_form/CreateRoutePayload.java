/*
 * Carries one whole Route from client to server; the codec writes only the route field with
 * Route.CODEC and rebuilds the record through its constructor.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import com.fenvirel.zzzs.data.Route;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CreateRoutePayload(Route route) implements class_8710 {
    public static final class_8710.class_9154<CreateRoutePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "create_route"));

    public static final class_9139<class_9129, CreateRoutePayload> CODEC = class_9139.method_56434(
            Route.CODEC, CreateRoutePayload::route,
            CreateRoutePayload::new
    );

    /**
     * Returns ID, the key under which RouteFormNetworkHandler registers this payload's codec.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
