/*
 * A door that, when used with the spanner in the main hand, links itself to the station rail whose
 * position the spanner carries in its stored data instead of toggling. Linking happens only on the
 * server. The server reads the stored position, finds that rail's block entity, registers this
 * door's position with it and reports the outcome in an action-bar message. Any use without the
 * spanner falls back to normal door behaviour.
 */
package com.fenvirel.zzzs.block.safe_door;

import com.fenvirel.zzzs.block.rail.station_rail.StationRailBlockEntity;
import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8177;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SafeDoor extends class_2323 {
    public SafeDoor(class_4970.class_2251 settings, class_8177 blockSetType) {
        super(blockSetType, settings);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 stack = player.method_6047();
        // With the spanner the interaction is reported as handled on both client and server. The
        // door therefore never opens or closes, even when linking fails.
        if (stack.method_31574(ModItems.SPANNER)) {
            if (!world.field_9236) {
                // Check if spanner has a linked station rail
                class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (nbt.method_10545("linked_station_rail")) {
                    // If the stored value can't be read as a position, the Optional is empty and
                    // no message at all is sent to the player.
                    class_2512.method_10691(nbt, "linked_station_rail").ifPresent(railPos -> {
                        class_2586 be = world.method_8321(railPos);
                        if (be instanceof StationRailBlockEntity stationBe) {
                            stationBe.addLinkedDoor(pos);
                            player.method_7353(class_2561.method_43470("Shield Door linked to Station Rail!"), true);
                        } else {
                            player.method_7353(class_2561.method_43470("Invalid Station Rail position."), true);
                        }
                    });
                } else {
                    player.method_7353(class_2561.method_43470("Spanner not linked to any Station Rail. Sneak-Right-click a Station Rail first."), true);
                }
            }
            return class_1269.field_5812;
        }
        return super.method_55766(state, world, pos, player, hit);
    }
}
