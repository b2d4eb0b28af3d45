/*
 * Client-only helper that opens the floor configuration screen for a floor-block position, with
 * its current name filled in.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.elevator.screen.ElevatorFloorConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ElevatorClientHelper {
    public static void openFloorConfigScreen(class_2338 pos, String currentName) {
        class_310.method_1551().method_1507(new ElevatorFloorConfigScreen(pos, currentName));
    }
}
