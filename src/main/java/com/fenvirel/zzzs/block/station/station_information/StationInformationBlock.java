/*
 * A block with its own block entity that holds a station name, kept registered in the per-world
 * station data. Placing it on the server adds its position, and replacing it with a different
 * block removes it. Using it with the spanner in the main hand opens a naming screen on the
 * server, but only if the station data says the position is inside a station. Otherwise the player
 * gets an action-bar message. Any other use passes without acting.
 */
package com.fenvirel.zzzs.block.station.station_information;

import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.network.StationNamePayload;
import com.fenvirel.zzzs.screen.StationNameScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class StationInformationBlock extends class_2248 implements class_2343 {
    public StationInformationBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // This runs only when the block type actually changes, so a state-only update of the same
        // block keeps both the registration and the block entity.
        if (!state.method_27852(newState.method_26204())) {
            if (world instanceof class_3218 serverWorld) {
                StationWorldData.get(serverWorld).removeStationInfoBlock(pos);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        // Registration happens after the superclass placement logic, and only in a server world.
        super.method_9567(world, pos, state, placer, itemStack);
        if (world instanceof class_3218 serverWorld) {
            StationWorldData.get(serverWorld).addStationInfoBlock(pos);
        }
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StationInformationBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 stack = player.method_5998(class_1268.field_5808);

        if (stack.method_31574(ModItems.SPANNER)) {
            // The client skips these checks but returns the same result, so both sides agree while
            // only the server opens the screen.
            if (!world.field_9236 && world instanceof class_3218 serverWorld) {
                // 使用 StationWorldData 检查
                if (StationWorldData.get(serverWorld).isInsideStation(pos)) {
                    class_2586 be = world.method_8321(pos);
                    if (be instanceof StationInformationBlockEntity stationBE) {
                        player.method_17355(new ExtendedScreenHandlerFactory<StationNamePayload>() {
                            @Override
                            public StationNamePayload getScreenOpeningData(class_3222 player) {
                                // This opening data reaches the client with the screen, giving it
                                // the position and current name to show. The handler itself wraps
                                // this block's entity.
                                return new StationNamePayload(pos, stationBE.getStationName());
                            }

                            @Override
                            public class_2561 method_5476() {
                                return class_2561.method_43470("Station Name");
                            }

                            @Override
                            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
                                return new StationNameScreenHandler(syncId, playerInventory, stationBE);
                            }
                        });
                    }
                } else {
                    // Shown in the action bar when the station data reports that this position is
                    // not inside a station.
                    player.method_7353(class_2561.method_43470("\u6b64\u65b9\u5757\u4e0d\u5728\u8f66\u7ad9\u8303\u56f4\u5185\uff0c\u65e0\u6cd5\u547d\u540d\u3002"), true);
                }
            }
            return class_1269.field_5812;
        }

        // Without the spanner the interaction passes, leaving it to other handling.
        return class_1269.field_5811;
    }
}
