/*
 * Asks the server to delete a single route, named only by its UUID; the codec writes routeId with
 * class_4844.field_48453 and rebuilds the record from it.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DeleteRoutePayload(UUID routeId) implements class_8710 {
    public static final class_8710.class_9154<DeleteRoutePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "delete_route"));

    public static final class_9139<class_9129, DeleteRoutePayload> CODEC = class_9139.method_56434(
            class_4844.field_48453, DeleteRoutePayload::routeId,
            DeleteRoutePayload::new
    );

    /**
     * Returns ID, the key the server receiver for deletes is registered under.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
