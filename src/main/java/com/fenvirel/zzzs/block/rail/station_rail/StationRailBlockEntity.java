/*
 * Stores a station rail's stop time, terminus flag and linked door positions, saves all three to
 * NBT and sends them to clients through the block entity update packet. The inside-station flag is
 * not saved. StationRail sets it just before the menu opens, and both getScreenOpeningData and
 * createMenu pass it along with the saved values. setDoorsOpen drives the doors in the linked
 * list.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import com.fenvirel.zzzs.block.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class StationRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<StationRailPayload> {
    private int stopSeconds = 0;
    private boolean isInsideStation = false;
    private boolean isTerminus = false;
    /**
     * addLinkedDoor keeps this list free of duplicates; its order is the linking order and
     * survives saving and loading.
     */
    private final List<class_2338> linkedDoors = new ArrayList<>();

    public StationRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.STATION_RAIL_BE, pos, state);
    }

    public void addLinkedDoor(class_2338 pos) {
        // A position already linked is ignored and does not mark the entity dirty.
        if (!linkedDoors.contains(pos)) {
            linkedDoors.add(pos);
            method_5431();
        }
    }

    public void setDoorsOpen(boolean open, class_1937 world) {
        for (class_2338 pos : linkedDoors) {
            class_2680 state = world.method_8320(pos);
            // Positions whose block is no longer a door are skipped but stay in the list.
            if (state.method_26204() instanceof class_2323) {
                // Only doors not already in the requested state change, so an open door gets no
                // second opening sound.
                if (state.method_11654(class_2323.field_10945) != open) {
                    world.method_8652(pos, state.method_11657(class_2323.field_10945, open), 3);
                    // The same world-event ids the game uses for an iron door opening and
                    // closing.
                    int soundId = open ? 1005 : 1011;
                    world.method_8444(null, soundId, pos, 0);
                }
            }
        }
    }

    public int getStopSeconds() {
        return stopSeconds;
    }

    public void setStopSeconds(int stopSeconds) {
        this.stopSeconds = stopSeconds;
        method_5431();
    }

    public boolean isTerminus() {
        return isTerminus;
    }

    public void setTerminus(boolean terminus) {
        this.isTerminus = terminus;
        method_5431();
    }

    /**
     * Unlike the other setters this does not mark the entity dirty, since the flag is never
     * written to NBT.
     */
    public void setInsideStation(boolean insideStation) {
        this.isInsideStation = insideStation;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("StopSeconds", stopSeconds);
        nbt.method_10556("IsTerminus", isTerminus);
        // Each position is packed into one long so the whole list fits in a single long array.
        long[] doors = new long[linkedDoors.size()];
        for (int i = 0; i < linkedDoors.size(); i++) {
            doors[i] = linkedDoors.get(i).method_10063();
        }
        nbt.method_10564("LinkedDoors", doors);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing key leaves the field as it is, so data lacking StopSeconds keeps 0.
        if (nbt.method_10545("StopSeconds")) {
            this.stopSeconds = nbt.method_10550("StopSeconds");
        }
        if (nbt.method_10545("IsTerminus")) {
            this.isTerminus = nbt.method_10577("IsTerminus");
        }
        if (nbt.method_10545("LinkedDoors")) {
            // Clears before refilling, so loading the same data twice does not double the list,
            // and a saved empty array empties it.
            linkedDoors.clear();
            long[] longs = nbt.method_10565("LinkedDoors");
            for (long l : longs) {
                linkedDoors.add(class_2338.method_10092(l));
            }
        }
    }

    @Override
    public StationRailPayload getScreenOpeningData(class_3222 player) {
        return new StationRailPayload(field_11867, stopSeconds, isInsideStation, isTerminus);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.station_rail");
    }

    @Override
    public @Nullable class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new StationRailScreenHandler(syncId, playerInventory, field_11867, stopSeconds, isInsideStation, isTerminus);
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        // The packet's NBT comes from method_16887, so clients receive stop seconds, terminus flag
        // and door list but never the inside-station flag.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
