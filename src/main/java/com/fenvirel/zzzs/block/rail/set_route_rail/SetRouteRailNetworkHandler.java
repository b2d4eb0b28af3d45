/*
 * Registers the set-route-rail packet types and the server handler that applies a client's route
 * choice to a rail. The opening payload goes from server to client and the update payload from
 * client to server. registerCommonPackets must run first so that the update payload can be
 * decoded.
 */
package com.fenvirel.zzzs.block.rail.set_route_rail;

import com.fenvirel.zzzs.network.SetRouteRailPayload;
import com.fenvirel.zzzs.network.SetRouteRailUpdatePayload;
import com.fenvirel.zzzs.screen.SetRouteRailScreenHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class SetRouteRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playS2C().register(
                SetRouteRailPayload.ID,
                SetRouteRailPayload.CODEC
        );
        PayloadTypeRegistry.playC2S().register(
                SetRouteRailUpdatePayload.ID,
                SetRouteRailUpdatePayload.CODEC
        );
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(
                SetRouteRailUpdatePayload.ID,
                (payload, context) -> {
                    // The packet is handled off the game thread, so the world change is queued
                    // onto the server thread.
                    context.server().execute(() -> {
                        var pos = payload.pos();
                        // Updates are ignored unless the sender has a route screen open for
                        // exactly this position, so a payload only affects the rail being edited.
                        if (!(context.player().field_7512 instanceof SetRouteRailScreenHandler handler)
                                || !pos.equals(handler.getPos())) {
                            return;
                        }
                        // Checking that the chunk is loaded keeps the block entity lookup from
                        // loading it.
                        if (context.player().method_37908().method_22340(pos)) {
                            var be = context.player().method_37908().method_8321(pos);
                            if (be instanceof SetRouteRailBlockEntity setRouteRailEntity) {
                                setRouteRailEntity.setRouteId(payload.routeId());
                            }
                        }
                    });
                }
        );
    }
}
