/*
 * Rail block whose only addition is a StartRailBlockEntity at each position, so the client
 * renderer has something to draw the spanner outline over.
 */
package com.fenvirel.zzzs.block.rail.start_rail;

import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2442;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class StartRail extends class_2442 implements class_2343 {
    public StartRail(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StartRailBlockEntity(pos, state);
    }
}
