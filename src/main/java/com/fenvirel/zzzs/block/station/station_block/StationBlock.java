/*
 * Keeps StationWorldData's set of station block positions in step with the world. Placement on a
 * server world adds the position, and replacement by a different block removes it. Client worlds
 * are skipped in both paths, because only class_3218 is handled.
 */
package com.fenvirel.zzzs.block.station.station_block;

import com.fenvirel.zzzs.data.StationWorldData;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Outline block of a station; the world's station data keeps the position of every placed one.
 */
public class StationBlock extends class_2248 {
    public StationBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change that keeps the same block leaves the position registered and skips the
        // parent call as well.
        if (!state.method_27852(newState.method_26204())) {
            // Only a server world holds StationWorldData here; on the client the removal is
            // skipped but the parent still runs.
            if (world instanceof class_3218 serverWorld) {
                StationWorldData.get(serverWorld).removeStationBlock(pos);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        // The parent runs first and the position is added afterwards, on server worlds only.
        super.method_9567(world, pos, state, placer, itemStack);
        if (world instanceof class_3218 serverWorld) {
            StationWorldData.get(serverWorld).addStationBlock(pos);
        }
    }
}
