/*
 * Registers both station rail payload types and the server receiver that applies menu edits;
 * registerCommonPackets must run before either payload is sent or received. The receiver moves to
 * the server thread and accepts an update only while the sender's open menu is a
 * StationRailScreenHandler for the same position. It then writes stop seconds and the terminus
 * flag to the block entity, and each setter marks it dirty.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class StationRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playS2C().register(StationRailPayload.ID, StationRailPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateStationRailPayload.ID, UpdateStationRailPayload.CODEC);
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(UpdateStationRailPayload.ID, (payload, context) -> {
            // Network handlers run off the main thread, so execute defers the world access to the
            // server thread.
            context.server().execute(() -> {
                if (!(context.player().field_7512 instanceof StationRailScreenHandler handler)
                        || !payload.pos().equals(handler.getPos())) {
                    return;
                }
                class_2586 be = context.player().method_37908().method_8321(payload.pos());
                if (be instanceof StationRailBlockEntity stationBe) {
                    stationBe.setStopSeconds(payload.stopSeconds());
                    stationBe.setTerminus(payload.isTerminus());
                }
            });
        });
    }

    public record UpdateStationRailPayload(class_2338 pos, int stopSeconds, boolean isTerminus) implements class_8710 {
        public static final class_8710.class_9154<UpdateStationRailPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("zzzs", "update_station_rail"));
        /**
         * Encodes position, int and boolean in this order; the client sends with this same codec,
         * so a reorder must stay in step with the record fields.
         */
        public static final class_9139<class_9129, UpdateStationRailPayload> CODEC = class_9139.method_56436(
                class_2338.field_48404, UpdateStationRailPayload::pos,
                class_9135.field_49675, UpdateStationRailPayload::stopSeconds,
                class_9135.field_48547, UpdateStationRailPayload::isTerminus,
                UpdateStationRailPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
