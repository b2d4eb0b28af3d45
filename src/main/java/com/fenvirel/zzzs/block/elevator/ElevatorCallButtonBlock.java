/*
 * Call button block whose server-side clicks do one of three things, chosen in this order. A
 * sneaking spanner click toggles the text display of the clicked face. A plain spanner click
 * copies the floor position saved on the spanner into the button's block entity. Any other click
 * on a linked button finds a platform beside the linked floor and sets every connected platform
 * block's target height to that floor's Y. The movement itself is left to the platform block
 * entity's tick, and the button's block entity is ticked through checkType.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.item.ModItems;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class ElevatorCallButtonBlock extends class_2248 implements class_2343 {
    public ElevatorCallButtonBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ElevatorCallButtonBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return checkType(type, ModBlocks.ELEVATOR_CALL_BUTTON_BE, (tickWorld, tickPos, tickState, blockEntity) ->
                ElevatorCallButtonBlockEntity.tick(tickWorld, tickPos, tickState, blockEntity));
    }

    @Nullable
    protected static <E extends class_2586, A extends class_2586> class_5558<A> checkType(class_2591<A> givenType, class_2591<E> expectedType, class_5558<? super E> ticker) {
        // The unchecked cast is valid because equal types mean A and E are the same block-entity
        // type.
        return expectedType == givenType ? (class_5558<A>) ticker : null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // On the client every click reports success without side effects; all state changes happen
        // on the server.
        if (world.field_9236) {
            class_1799 handStack = player.method_5998(class_1268.field_5808);
            if (handStack.method_31574(ModItems.SPANNER)) return class_1269.field_5812;
            return class_1269.field_5812;
        }

        class_1799 handStack = player.method_5998(class_1268.field_5808);
        ElevatorCallButtonBlockEntity be = (ElevatorCallButtonBlockEntity) world.method_8321(pos);

        // A missing block entity makes the click fail.
        if (be == null) return class_1269.field_5814;

        // The sneak test comes before the plain spanner test, so sneaking with the spanner toggles
        // a face and never relinks.
        if (player.method_5715() && handStack.method_31574(ModItems.SPANNER)) {
            // The face that was clicked, not the player's facing, picks which display flag is
            // toggled.
            class_2350 side = hit.method_17780();
            be.toggleFace(side);
            boolean active = be.isFaceActive(side);
            player.method_7353(class_2561.method_43470("Face " + side.method_10151() + " display: " + (active ? "ON" : "OFF")), true);
            return class_1269.field_5812;
        }

        if (handStack.method_31574(ModItems.SPANNER)) {
            // The spanner data holds the key written by ElevatorFloorBlock; nothing is written
            // back, so one saved position can link several buttons.
            class_2487 nbt = handStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            if (nbt.method_10545("linked_elevator_floor")) {
                // A stored value that does not parse as a position changes nothing and sends no
                // message.
                class_2338 floorPos = class_2512.method_10691(nbt, "linked_elevator_floor").orElse(null);
                if (floorPos != null) {
                    be.setLinkedFloorPos(floorPos);
                    player.method_7353(class_2561.method_43470("Call Button linked to Floor at " + floorPos.method_23854()), true);
                }
            } else {
                player.method_7353(class_2561.method_43470("No Floor position found on Spanner. Right-click a Floor Block first."), true);
            }
            return class_1269.field_5812;
        }

        class_2338 linkedPos = be.getLinkedFloorPos();
        if (linkedPos != null) {
            class_2586 floorBe = world.method_8321(linkedPos);
            // Only the block entity type is checked here; the floor's name and surroundings are
            // not.
            if (floorBe instanceof ElevatorFloorBlockEntity) {
                // The target is the floor block's own Y; for example, a floor block at y=70 sends
                // the platforms toward 70.
                triggerElevatorMovement(world, linkedPos, linkedPos.method_10264());
            } else {
                player.method_7353(class_2561.method_43470("Error: Linked Floor Block not found or invalid."), true);
            }
        } else {
            player.method_7353(class_2561.method_43470("Button not linked! Use Spanner to link."), true);
        }

        return class_1269.field_5812;
    }

    /**
     * The four horizontal sides of the floor block are tried in Direction order. The first side
     * whose column holds a platform wins, and only that connected group is moved.
     */
    private void triggerElevatorMovement(class_1937 world, class_2338 floorPos, int targetY) {
        for (class_2350 dir : class_2350.values()) {
            if (dir != class_2350.field_11036 && dir != class_2350.field_11033) {
                class_2338 checkPos = floorPos.method_10093(dir);
                class_2338 elevatorPos = findElevatorInColumn(world, checkPos);
                if (elevatorPos != null) {
                    moveElevatorPlatform(world, elevatorPos, targetY);
                    return;
                }
            }
        }
    }

    private class_2338 findElevatorInColumn(class_1937 world, class_2338 startPos) {
        // Only 64 blocks below to 64 above the start (129 positions) are checked, lowest first, so
        // the lowest platform block in that span is returned. The button entity's tick scan
        // instead spans the whole world height.
        for (int y = -64; y <= 64; y++) {
            class_2338 pos = startPos.method_10086(y);
            if (world.method_8320(pos).method_27852(ModBlocks.ELEVATOR_PLATFORM)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * The flood runs in all six directions, so platform blocks joined side by side or stacked all
     * get the same target. Blocks without a platform block entity are still walked through, but
     * receive nothing.
     */
    public static void moveElevatorPlatform(class_1937 world, class_2338 startNode, int targetY) {
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new LinkedList<>();
        queue.add(startNode);
        visited.add(startNode);

        while (!queue.isEmpty()) {
            class_2338 current = queue.poll();
            class_2586 be = world.method_8321(current);
            if (be instanceof ElevatorPlatformBlockEntity elevatorBe) {
                elevatorBe.setTargetY(targetY);
            }

            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = current.method_10093(dir);
                if (!visited.contains(neighbor) && world.method_8320(neighbor).method_27852(ModBlocks.ELEVATOR_PLATFORM)) {
                    visited.add(neighbor);
                    queue.add(neighbor);
                }
            }
        }
    }
}
