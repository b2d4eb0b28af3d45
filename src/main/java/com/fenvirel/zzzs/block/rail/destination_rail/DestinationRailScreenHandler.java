/*
 * Screen handler without slots for the destination rail naming screen. It only remembers the rail
 * position and the name shown when the screen opened. On the server, DestinationRailNetworkHandler
 * checks incoming renames against this position.
 */
package com.fenvirel.zzzs.block.rail.destination_rail;

import com.fenvirel.zzzs.screen.ModScreens;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class DestinationRailScreenHandler extends class_1703 {
    private final class_2338 pos;
    /**
     * Set only when the screen opens; nothing here updates it after a rename.
     */
    private String destinationName;

    // Built from the screen-opening payload
    public DestinationRailScreenHandler(int syncId, class_1661 inventory, DestinationRailPayload payload) {
        this(syncId, inventory, payload.pos(), payload.destinationName());
    }

    public DestinationRailScreenHandler(int syncId, class_1661 inventory, class_2338 pos, String destinationName) {
        super(ModScreens.DESTINATION_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.destinationName = destinationName;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // With no slots, a quick move always returns the empty stack.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Always true, so this check never closes the screen because of distance or the rail's
        // removal.
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }

    public String getDestinationName() {
        return destinationName;
    }
}
