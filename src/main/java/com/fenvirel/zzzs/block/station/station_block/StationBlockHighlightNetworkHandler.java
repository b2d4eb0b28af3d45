/*
 * Once per server tick, sends each player the station boundary blocks to outline while they hold
 * the spanner, but only when that set differs from the last one sent. The common registration must
 * run before any send so the payload type is known, and the tick hook then checks every online
 * player. A static map keyed by player UUID keeps the last-sent set, which suppresses repeat
 * packets and lets an empty update clear the client once.
 */
package com.fenvirel.zzzs.block.station.station_block;

import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.network.StationHighlightPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * 车站方块高亮显示网络处理器
 * 处理服务器端到客户端的车站方块数据同步
 */
public class StationBlockHighlightNetworkHandler {
    // 存储玩家最后一次接收到的高亮方块（用于检测变化）
    private static final Map<UUID, Set<class_2338>> lastSentHighlights = new HashMap<>();

    /**
     * 在两端初始化时调用
     */
    public static void registerCommonPackets() {
        // A duplicate registration throws IllegalArgumentException, which is swallowed so that a
        // second call from the other side does not fail.
        try {
            PayloadTypeRegistry.playS2C().register(StationHighlightPayload.ID, StationHighlightPayload.CODEC);
        } catch (IllegalArgumentException ignored) {}
    }

    /**
     * 注册服务器端Tick逻辑
     */
    public static void registerServerTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                handlePlayerTick(player);
            }
        });
    }

    private static void handlePlayerTick(class_3222 player) {
        boolean holdingSpanner = player.method_6047().method_31574(ModItems.SPANNER);

        // If the player is not holding the spanner or is not in a server world, the set stays
        // empty. An empty set differs from a stored non-empty one, so it triggers a single
        // clearing packet.
        Set<class_2338> currentHighlights = Collections.emptySet();

        if (holdingSpanner && player.method_37908() instanceof class_3218 serverWorld) {
            currentHighlights = StationWorldData.get(serverWorld).getStationBoundaries(player.method_24515());
        }

        UUID playerId = player.method_5667();
        Set<class_2338> lastHighlights = lastSentHighlights.getOrDefault(playerId, Collections.emptySet());

        if (!currentHighlights.equals(lastHighlights)) {
            // 将 Set<BlockPos> 转换为 List<BlockPos>
            List<class_2338> blockList = new ArrayList<>(currentHighlights);

            ServerPlayNetworking.send(player, new StationHighlightPayload(blockList));

            // An empty result removes the entry instead of storing it. getOrDefault then yields an
            // empty set, so the next empty tick compares equal and nothing is sent.
            if (currentHighlights.isEmpty()) {
                lastSentHighlights.remove(playerId);
            } else {
                lastSentHighlights.put(playerId, currentHighlights);
            }
        }
    }
}
