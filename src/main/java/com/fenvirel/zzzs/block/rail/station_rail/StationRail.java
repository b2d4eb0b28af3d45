/*
 * Rail block with a StationRailBlockEntity that serves as the spanner's link point and the
 * settings menu for a station stop. Using it with the spanner in the main hand saves the rail's
 * position into the spanner's custom data. It then refreshes the block entity's inside-station
 * flag from StationWorldData and opens its menu. Any other use falls through to the normal rail
 * behaviour.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import com.mojang.serialization.MapCodec;
import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2768;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class StationRail extends class_2241 implements class_2343 {
    public static final MapCodec<StationRail> CODEC = method_54094(StationRail::new);

    @Override
    protected MapCodec<? extends class_2241> method_53969() {
        return CODEC;
    }

    public static final class_2754<class_2768> SHAPE = class_2741.field_12507;

    public StationRail(class_4970.class_2251 settings) {
        super(true, settings);
        // Both properties set here must also be added in method_9515, or building this default
        // state fails.
        this.method_9590(this.field_10647.method_11664().method_11657(SHAPE, class_2768.field_12665).method_11657(field_27096, false));
    }

    @Override
    public class_2769<class_2768> method_9474() {
        return SHAPE;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(SHAPE, field_27096);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StationRailBlockEntity(pos, state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 stack = player.method_6047();
        if (stack.method_31574(ModItems.SPANNER)) {
            // Only the server edits the stack and opens the menu. The client skips this but still
            // returns field_5812, so the click is never passed on to the rail's default handling.
            if (!world.field_9236) {
                class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
                class_2487 nbt = component.method_57461();
                // Overwrites any earlier link, so a spanner remembers only the last station rail
                // it clicked.
                nbt.method_10566("linked_station_rail", class_2512.method_10692(pos));
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

                // true shows the message above the hotbar instead of in chat.
                player.method_7353(class_2561.method_43470("Station Rail position saved!"), true);

                class_2586 be = world.method_8321(pos);
                if (be instanceof StationRailBlockEntity stationBe) {
                    // Recomputed on each use because the flag is not saved with the block entity;
                    // the cast holds because this branch runs only on the server.
                    boolean isInsideStation = StationWorldData.get((class_3218) world).getStationInfoBlockPos(pos) != null;
                    stationBe.setInsideStation(isInsideStation);
                    // Opened only after the flag is set, since the opening data and createMenu
                    // both read it now.
                    player.method_17355(stationBe);
                }
            }
            return class_1269.field_5812;
        }
        return super.method_55766(state, world, pos, player, hit);
    }
}
