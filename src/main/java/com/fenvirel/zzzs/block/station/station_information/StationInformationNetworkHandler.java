/*
 * Registers the station name payload for both directions and handles rename requests sent by
 * clients. Each request is processed on the server thread. It is applied only when the sender's
 * open screen is a station name screen for the same position and that position's chunk is loaded,
 * in which case the name is set on the block's entity.
 */
package com.fenvirel.zzzs.block.station.station_information;

import com.fenvirel.zzzs.network.StationNamePayload;
import com.fenvirel.zzzs.screen.StationNameScreenHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

/**
 * 车站信息网络处理器
 * 处理客户端到服务器的车站名称更新
 */
public class StationInformationNetworkHandler {

    public static void registerPayloads() {
        try {
            PayloadTypeRegistry.playC2S().register(StationNamePayload.ID, StationNamePayload.CODEC);
            PayloadTypeRegistry.playS2C().register(StationNamePayload.ID, StationNamePayload.CODEC);
        } catch (IllegalArgumentException ignored) {}
    }

    public static void registerServerReceivers() {
        // 接收客户端发送的车站名更新
        ServerPlayNetworking.registerGlobalReceiver(StationNamePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_1937 world = context.player().method_37908();
                class_2338 pos = payload.pos();
                // Only the block whose screen the sender has open, which opens inside a station
                // alone, is renamed.
                if (!(context.player().field_7512 instanceof StationNameScreenHandler handler)
                        || !pos.equals(handler.getPos())) {
                    return;
                }

                // Shifting right by 4 turns block coordinates into chunk coordinates; for example,
                // x -17 becomes chunk -2. The entity is looked up only if that chunk reports
                // loaded.
                if (world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
                    class_2586 be = world.method_8321(pos);
                    if (be instanceof StationInformationBlockEntity stationBE) {
                        stationBE.setStationName(payload.stationName());
                    }
                }
            });
        });
    }
}
