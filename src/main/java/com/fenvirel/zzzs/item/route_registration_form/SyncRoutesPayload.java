/*
 * Carries the full route list to clients under the "zzzs:sync_routes" ID. CODEC wraps Route.CODEC
 * with class_9135.method_56363() to encode the whole list and rebuilds the record through its
 * constructor.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import com.fenvirel.zzzs.data.Route;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncRoutesPayload(List<Route> routes) implements class_8710 {
    public static final class_8710.class_9154<SyncRoutesPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "sync_routes"));

    public static final class_9139<class_9129, SyncRoutesPayload> CODEC = class_9139.method_56434(
            Route.CODEC.method_56433(class_9135.method_56363()),
            SyncRoutesPayload::routes,
            SyncRoutesPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
