/*
 * Server side of the route form: registers the payload codecs, handles create and delete requests,
 * and pushes the whole route list back to the sender. Each request runs on the server thread, is
 * dropped unless the sender holds the form, edits RouteWorldData of the overworld, then resyncs
 * that player only.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.data.RouteWorldData;
import com.fenvirel.zzzs.item.ModItems;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class RouteFormNetworkHandler {

    /**
     * Must run before any receiver is registered or payload sent; open and sync travel server to
     * client, create and delete client to server.
     */
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playS2C().register(OpenRouteFormPayload.ID, OpenRouteFormPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncRoutesPayload.ID, SyncRoutesPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CreateRoutePayload.ID, CreateRoutePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DeleteRoutePayload.ID, DeleteRoutePayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(CreateRoutePayload.ID, (payload, context) -> {
            // Receivers run on the network thread, so the world data is only touched inside this
            // task on the server thread.
            context.server().execute(() -> {
                try {
                    class_3222 player = context.player();
                    // A sender without the form gets no message and no sync.
                    if (!holdsForm(player)) return;
                    Route newRoute = payload.route();
                    class_3218 world = player.method_5682().method_30002(); // Routes are stored on the overworld
                    RouteWorldData data = RouteWorldData.get(world);
                    
                    data.addRoute(newRoute);
                    
                    player.method_7353(class_2561.method_43470("Route saved: " + newRoute.name()), true);
                    // 保存后也刷新一次，保证前端第一时间看到自己建的
                    sendSyncPacket(player);
                } catch (Exception e) {
                    // Any failure from addRoute is reported to the sender; a null message prints
                    // as "null".
                    context.player().method_7353(class_2561.method_43470("Error saving route: " + e.getMessage()), false);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(DeleteRoutePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                try {
                    class_3222 player = context.player();
                    if (!holdsForm(player)) return;
                    UUID routeId = payload.routeId();
                    class_3218 world = player.method_5682().method_30002();
                    RouteWorldData data = RouteWorldData.get(world);
                    
                    // The confirmation and sync follow removeRoute without checking that a route
                    // with this id existed.
                    data.removeRoute(routeId);
                    player.method_7353(class_2561.method_43470("Route deleted."), true);
                    sendSyncPacket(player);
                } catch (Exception e) {
                    context.player().method_7353(class_2561.method_43470("Error deleting route: " + e.getMessage()), false);
                }
            });
        });
    }

    /**
     * Routes are created, edited and deleted only by a player holding the form, whose use opens
     * the screen that sends these packets.
     */
    private static boolean holdsForm(class_3222 player) {
        // Checks the stack in each class_1268 value and returns on the first match.
        for (class_1268 hand : class_1268.values()) {
            if (player.method_5998(hand).method_31574(ModItems.ROUTE_REGISTRATION_FORM)) return true;
        }
        return false;
    }

    public static void sendOpenPacket(class_3222 player) {
        // Sync goes first so the route list has already reached the client when the screen is
        // created.
        sendSyncPacket(player);
        ServerPlayNetworking.send(player, new OpenRouteFormPayload());
    }

    public static void sendSyncPacket(class_3222 player) {
        // Failures are swallowed, so a failed sync leaves the client with its previous list and
        // never breaks the caller's own message.
        try {
            class_3218 world = player.method_5682().method_30002();
            RouteWorldData data = RouteWorldData.get(world);
            List<Route> routes = data.getRoutes();
            ServerPlayNetworking.send(player, new SyncRoutesPayload(routes));
        } catch (Exception e) {
            // Ignore
        }
    }
}
