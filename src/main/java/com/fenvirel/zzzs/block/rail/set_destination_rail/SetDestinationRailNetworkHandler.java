/*
 * Lets the edit screen send a new destination to the server, which writes it into the rail's block
 * entity. Only the client-to-server direction is registered here. The receiver moves to the server
 * thread and checks that the sender has this rail's screen open, that its chunk is loaded and that
 * a destination block entity stands there.
 */
package com.fenvirel.zzzs.block.rail.set_destination_rail;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class SetDestinationRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playC2S().register(SetDestinationRailPayload.ID, SetDestinationRailPayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(SetDestinationRailPayload.ID, (payload, context) -> {
            class_2338 pos = payload.pos();
            String destination = payload.destination();

            context.server().execute(() -> {
                // A packet naming a rail other than the one whose screen is open is dropped.
                if (!(context.player().field_7512 instanceof SetDestinationRailScreenHandler handler)
                        || !pos.equals(handler.getPos())) {
                    return;
                }
                class_1937 world = context.player().method_37908();
                if (world.method_22340(pos)) {
                    class_2586 blockEntity = world.method_8321(pos);
                    if (blockEntity instanceof SetDestinationRailBlockEntity setDestinationRailEntity) {
                        // setDestination marks the entity changed itself, so no separate call is
                        // needed here.
                        setDestinationRailEntity.setDestination(destination);
                    }
                }
            });
        });
    }
}
