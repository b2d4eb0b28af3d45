/*
 * Holds the settings of one station rail for an open screen. The payload constructor unpacks the
 * rail position, stop time, inside-station flag and terminus flag into the full constructor, which
 * stores them for the getters to read. It adds no slots, so the slot-index override returns a
 * fixed constant and the other override always returns true.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import com.fenvirel.zzzs.screen.ModScreens;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class StationRailScreenHandler extends class_1703 {
    private final class_2338 pos;
    private final boolean isInsideStation;
    private int stopSeconds;
    private boolean isTerminus;

    /**
     * Passes the payload fields in the order the full constructor expects. Note that stopSeconds
     * comes before isInsideStation there, which is not the order of the fields.
     */
    public StationRailScreenHandler(int syncId, class_1661 playerInventory, StationRailPayload payload) {
        this(syncId, playerInventory, payload.pos(), payload.stopSeconds(), payload.isInsideStation(), payload.isTerminus());
    }

    public StationRailScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, int stopSeconds, boolean isInsideStation, boolean isTerminus) {
        super(ModScreens.STATION_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.stopSeconds = stopSeconds;
        this.isInsideStation = isInsideStation;
        this.isTerminus = isTerminus;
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

    public int getStopSeconds() {
        return stopSeconds;
    }

    public boolean isInsideStation() {
        return isInsideStation;
    }

    public boolean isTerminus() {
        return isTerminus;
    }
}
