/*
 * Keeps the position and optional route UUID that arrive with the set route rail screen, and binds
 * itself to SET_ROUTE_RAIL_SCREEN_HANDLER.
 */
package com.fenvirel.zzzs.screen;

import com.fenvirel.zzzs.network.SetRouteRailPayload;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class SetRouteRailScreenHandler extends class_1703 {
    // 用于存储 BE 数据的字段
    private final class_2338 pos;

    /**
     * Assigned only in the constructor; an empty Optional is kept as it is and handed back by
     * getRouteId.
     */
    private Optional<UUID> routeId;

    // 客户端构造函数，通过数据包初始化
    public SetRouteRailScreenHandler(int syncId, class_1661 inventory, SetRouteRailPayload payload) {
        // Unpacks the payload's two components into the full constructor.
        this(syncId, inventory, payload.pos(), payload.routeId());
    }

    public SetRouteRailScreenHandler(int syncId, class_1661 inventory, class_2338 pos, Optional<UUID> routeId) {
        super(ModScreens.SET_ROUTE_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.routeId = routeId;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }

    // getters

    public Optional<UUID> getRouteId() {
        return routeId;
    }
}
