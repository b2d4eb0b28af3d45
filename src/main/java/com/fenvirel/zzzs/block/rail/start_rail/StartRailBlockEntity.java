/*
 * Block entity of type START_RAIL_BE that stores no data; it exists so
 * StartRailBlockEntityRenderer runs for each start rail.
 */
package com.fenvirel.zzzs.block.rail.start_rail;

import com.fenvirel.zzzs.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class StartRailBlockEntity extends class_2586 {
    public StartRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.START_RAIL_BE, pos, state);
    }
}
