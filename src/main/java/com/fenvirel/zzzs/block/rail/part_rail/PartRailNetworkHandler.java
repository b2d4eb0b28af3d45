/*
 * Sets up the network link that lets a client change a part rail's settings. registerCommonPackets
 * binds the payload type to its codec and must run before the receiver is used or any payload is
 * sent. registerServerReceivers then applies each incoming payload to the block entity at the
 * given position on the server thread.
 */
package com.fenvirel.zzzs.block.rail.part_rail;

import com.fenvirel.zzzs.network.PartRailDataPayload;
import com.fenvirel.zzzs.screen.PartRailScreenHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class PartRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playC2S().register(PartRailDataPayload.ID, PartRailDataPayload.CODEC);
        // Also registered in the server-to-client direction, so the same payload type can travel
        // from server to client.
        PayloadTypeRegistry.playS2C().register(PartRailDataPayload.ID, PartRailDataPayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(PartRailDataPayload.ID, (payload, context) -> {
            // Fields are read here, on the networking thread, and are only captured by the task
            // below.
            class_2338 pos = payload.pos();
            int carriageCount = payload.carriageCount();
            double initialSpeed = payload.initialSpeed();
            int departureInterval = payload.departureInterval();
            String destination = payload.destination();
            boolean isInfinite = payload.isInfinite();
            int trainCount = payload.trainCount();

            // World and block entity access is deferred to the server thread through execute.
            context.server().execute(() -> {
                // Applied only while the sender has this rail's screen open, so a packet naming
                // another rail is dropped.
                if (!(context.player().field_7512 instanceof PartRailScreenHandler handler)
                        || !pos.equals(handler.getPos())) {
                    return;
                }
                // A position whose chunk is not loaded is skipped, and the packet is dropped
                // without a reply.
                if (context.player().method_37908().method_22340(pos)) {
                    class_2586 blockEntity = context.player().method_37908().method_8321(pos);
                    if (blockEntity instanceof PartRailBlockEntity railEntity) {
                        railEntity.setCarriageCount(carriageCount);
                        railEntity.setInitialSpeed(initialSpeed);
                        railEntity.setDepartureInterval(departureInterval);
                        railEntity.setDestination(destination);
                        railEntity.setInfinite(isInfinite);
                        railEntity.setTrainCount(trainCount);
                        // Marks the block entity changed so the new values are saved with the
                        // chunk.
                        railEntity.method_5431();
                    }
                }
            });
        });

    }
}
