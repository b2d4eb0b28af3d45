/*
 * Door whose server-side spanner click can link it to an elevator floor. This happens only when
 * the spanner holds a floor position that still has an ElevatorFloorBlockEntity. Then the door's
 * position is stored on that floor block entity and the click is consumed. In every other case (no
 * spanner, no saved key, an invalid floor) it falls through to normal door handling, after any
 * action-bar message.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1268;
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

public class ElevatorDoorBlock extends class_2323 {
    public ElevatorDoorBlock(class_4970.class_2251 settings, class_8177 blockSetType) {
        super(blockSetType, settings);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_1799 stack = player.method_5998(class_1268.field_5808);

            if (stack.method_31574(ModItems.SPANNER)) {
                // This reads a copy of the spanner's custom data and leaves the saved position in
                // place.
                class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (nbt.method_10545("linked_elevator_floor")) {
                    class_2338 floorPos = class_2512.method_10691(nbt, "linked_elevator_floor").orElse(null);

                    if (floorPos != null) {
                        class_2586 be = world.method_8321(floorPos);
                        if (be instanceof ElevatorFloorBlockEntity floorBe) {
                            // The link is kept on the floor block entity, not on the door.
                            floorBe.setLinkedDoorPos(pos);

                            player.method_7353(class_2561.method_43470("Door linked to Floor " + floorBe.getFloorName()), true);
                            return class_1269.field_5812;
                        } else {
                            player.method_7353(class_2561.method_43470("Linked Floor Block not found or invalid."), true);
                        }
                    }
                } else {
                    player.method_7353(class_2561.method_43470("Spanner not linked to any Floor. Right-click a Floor Block first."), true);
                }
            }
        }
        // The client always ends up here, since the spanner branch runs only on the server.
        return super.method_55766(state, world, pos, player, hit);
    }
}
