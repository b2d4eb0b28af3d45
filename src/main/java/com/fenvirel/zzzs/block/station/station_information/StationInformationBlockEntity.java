/*
 * Stores one station name, defaulting to "Unnamed Station", and saves it under the StationName
 * key. The name reaches clients through the update packet and the initial chunk data. Renaming on
 * the server marks the entity dirty, sends a block update so clients refresh, and mirrors the new
 * name into the world's station data for this position.
 */
package com.fenvirel.zzzs.block.station.station_information;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.data.StationWorldData;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class StationInformationBlockEntity extends class_2586 {
    private String stationName = "Unnamed Station";

    public StationInformationBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.STATION_INFORMATION_BE, pos, state);
    }

    public void setStationName(String name) {
        this.stationName = name;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            // Passing the current state as both old and new leaves the block unchanged. It only
            // notifies the world so the entity's new data is sent to clients.
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            if (this.field_11863 instanceof class_3218 serverWorld) {
                StationWorldData.get(
                        serverWorld)
                        .updateStationName(this.field_11867, name);
            }
        }
    }

    public String getStationName() {
        return stationName;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("StationName", stationName);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Data without the key keeps the current name rather than overwriting it.
        if (nbt.method_10545("StationName")) {
            stationName = nbt.method_10558("StationName");
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = super.method_16887(registryLookup);
        method_11007(nbt, registryLookup);
        return nbt;
    }
}
