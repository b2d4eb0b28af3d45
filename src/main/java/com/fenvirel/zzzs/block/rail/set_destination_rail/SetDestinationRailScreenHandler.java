/*
 * Handler for the destination screen on both server and client. It has no slots and only holds the
 * rail's position and the destination known when the screen opened. The payload constructor builds
 * it on the client from the opening data, and the block entity uses the other constructor on the
 * server.
 */
package com.fenvirel.zzzs.block.rail.set_destination_rail;

import com.fenvirel.zzzs.screen.ModScreens;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class SetDestinationRailScreenHandler extends class_1703 {
    private final class_2338 pos;
    /**
     * A snapshot taken at opening; it is not updated when the block entity changes.
     */
    private String destination;

    public SetDestinationRailScreenHandler(int syncId, class_1661 playerInventory, SetDestinationRailPayload payload) {
        this(syncId, playerInventory, payload.pos(), payload.destination());
    }

    public SetDestinationRailScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, String destination) {
        super(ModScreens.SET_DESTINATION_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.destination = destination;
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

    public String getDestination() {
        return destination;
    }
}
