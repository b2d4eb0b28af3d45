/*
 * Menu state for setting a rail's speed. It holds just a block position and a speed, taken either
 * from a SetSpeedRailPayload or from explicit values, and hands them out through getters. It has
 * no slots, so shift-click transfer yields an empty stack, and it stays usable however far away
 * the player is.
 */
package com.fenvirel.zzzs.block.rail.set_speed_rail;

import com.fenvirel.zzzs.network.SetSpeedRailPayload;
import com.fenvirel.zzzs.screen.ModScreens;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class SetSpeedRailScreenHandler extends class_1703 {
    private final class_2338 pos;
    private double speed;

    public SetSpeedRailScreenHandler(int syncId, class_1661 playerInventory, SetSpeedRailPayload payload) {
        this(syncId, playerInventory, payload.pos(), payload.speed());
    }

    public SetSpeedRailScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, double speed) {
        super(ModScreens.SET_SPEED_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.speed = speed;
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

    public double getSpeed() {
        return speed;
    }
}
