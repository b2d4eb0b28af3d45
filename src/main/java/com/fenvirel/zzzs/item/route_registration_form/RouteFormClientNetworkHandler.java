/*
 * Client side of the route form: opens the screen when the server asks, and passes each synced
 * route list to the open form screen or, when no form screen is showing, to the static
 * CLIENT_ROUTES field. Both receivers hand their work to the client's executor, so screens are
 * touched on the client thread.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class RouteFormClientNetworkHandler {

    public static void registerClientReceivers() {
        // 收到打开指令
        ClientPlayNetworking.registerGlobalReceiver(OpenRouteFormPayload.ID, (payload, context) -> context.client().execute(() -> class_310.method_1551().method_1507(new RouteRegistrationFormScreen())));

        // 收到数据同步
        ClientPlayNetworking.registerGlobalReceiver(SyncRoutesPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // Only an open RouteRegistrationFormScreen is updated in place; any other screen,
                // or none, leaves the list waiting in CLIENT_ROUTES.
                if (currentScreen instanceof RouteRegistrationFormScreen formScreen) {
                    formScreen.updateRoutes(payload.routes());
                } else {
                    RouteRegistrationFormScreen.CLIENT_ROUTES = payload.routes();
                }
            });
        });
    }
}
