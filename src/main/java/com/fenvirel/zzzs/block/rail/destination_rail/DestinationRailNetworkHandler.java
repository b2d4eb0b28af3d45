/*
 * Registers the client-to-server rename packet and applies it on the server thread. A rename is
 * applied only when the sender's open screen handler is a destination rail handler for the
 * payload's position. registerCommonPackets registers the payload ID that registerServerReceivers
 * listens for.
 */
package com.fenvirel.zzzs.block.rail.destination_rail;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class DestinationRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playC2S().register(DestinationRailPayload.ID, DestinationRailPayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(DestinationRailPayload.ID, (payload, context) -> {
            class_2338 pos = payload.pos();
            String name = payload.destinationName();

            // World and block entity access is moved onto the server thread, because the receiver
            // callback itself runs off it.
            context.server().execute(() -> {
                // A packet naming a position other than the one whose screen the player has open
                // is dropped silently.
                if (!(context.player().field_7512 instanceof DestinationRailScreenHandler handler)
                        || !handler.getPos().equals(pos)) {
                    return;
                }
                class_2586 be = context.player().method_37908().method_8321(pos);
                // If the block entity at pos is no longer a destination rail, the rename is
                // ignored.
                if (be instanceof DestinationRailBlockEntity railBe) {
                    railBe.setDestinationName(name);
                }
            });
        });
    }
}
