/*
 * Moves a platform block toward a target Y one block at a time, carrying entities with it and
 * operating doors linked to floor blocks beside it. setTargetY starts a trip and closes nearby
 * linked doors. The server tick then steps the block every 10 ticks. Each step places the same
 * block state one block up or down and sets the old spot to air. The fresh block entity at the new
 * spot receives the target through setTargetY, so the trip continues from there. When the current
 * Y equals the target, movement stops and nearby linked doors open. A non-air block in the way
 * ends the trip.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_7225;

public class ElevatorPlatformBlockEntity extends class_2586 {

    /**
     * -999 is the "no target" value. tick stops moving when it sees it, and resets to it on
     * arrival.
     */
    private int targetY = -999;
    private boolean moving = false;
    /**
     * Not written to NBT, so after a reload a moving platform steps again without waiting.
     */
    private int cooldown = 0; // To slow down movement

    public ElevatorPlatformBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.ELEVATOR_PLATFORM_BE, pos, state);
    }

    public void setTargetY(int y) {
        // Doors are only changed on the server. This also runs on every block the platform moves
        // into, so doors beside each new position are closed too.
        if (!field_11863.field_9236) {
            // Close doors at start
            setDoorsOpen(field_11863, field_11867, false);
        }
        this.targetY = y;
        this.moving = true;
        this.method_5431();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ElevatorPlatformBlockEntity be) {
        if (!be.moving || world.field_9236) return;

        if (be.cooldown > 0) {
            be.cooldown--;
            return;
        }

        // This covers moving == true loaded or set without a real target.
        if (be.targetY == -999) {
            be.moving = false;
            return;
        }

        // Arrival is checked only after the cooldown runs out. For example, from Y 64 to target
        // 66, the block steps to 65 and 66, each new block waits 10 ticks, and the doors open on
        // the tick after 66 finishes waiting.
        if (pos.method_10264() == be.targetY) {
            be.moving = false;
            be.targetY = -999;
            // Open doors at end
            setDoorsOpen(world, pos, true);
            return;
        }

        be.cooldown = 10; // Move 1 block per 10 ticks (0.5s)

        // Move Up or Down
        int direction = Integer.compare(be.targetY, pos.method_10264());
        // Offsetting by a negative amount gives the block below.
        class_2338 nextPos = pos.method_10086(direction);
        class_2680 nextState = world.method_8320(nextPos);

        // Check for obstruction (simple check)
        if (nextState.method_26215()) {
            // Move entities
            if (direction > 0) {
                // Moving UP: Push entities up
                class_238 box = new class_238(nextPos);
                // Entities inside the space the platform is about to fill are lifted 1 block, so
                // they end up standing on it.
                List<class_1297> entities = world.method_8335(null, box);
                for (class_1297 entity : entities) {
                    entity.method_5814(entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321());
                }
            } else {
                // Moving DOWN: Pull entities down
                class_238 box = new class_238(pos.method_10084());
                // Entities standing in the space above the current position drop 1 block along
                // with the platform.
                List<class_1297> entities = world.method_8335(null, box);
                for (class_1297 entity : entities) {
                    entity.method_5814(entity.method_23317(), entity.method_23318() - 1.0, entity.method_23321());
                }
            }

            // Swap Blocks
            world.method_8501(nextPos, state);
            // Air replaces the old position after the new block is placed. The old block entity
            // and its fields are discarded.
            world.method_8501(pos, class_2246.field_10124.method_9564());
            
            // Transfer BE data
            class_2586 nextBe = world.method_8321(nextPos);
            if (nextBe instanceof ElevatorPlatformBlockEntity newElevatorBe) {
                // The new block entity at nextPos starts with default fields, so the target is
                // copied over here. setTargetY also sets moving and marks it dirty.
                newElevatorBe.setTargetY(be.targetY);
                // setTargetY leaves cooldown at its default 0. Setting it here keeps the 10-tick
                // spacing between steps.
                newElevatorBe.cooldown = 10; // Reset cooldown for new block
            }
        } else {
            // Blocked, stop
            be.moving = false;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Only the target and moving flag are saved. cooldown is not.
        nbt.method_10569("targetY", targetY);
        nbt.method_10556("moving", moving);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("targetY")) targetY = nbt.method_10550("targetY");
        if (nbt.method_10545("moving")) moving = nbt.method_10577("moving");
    }

    /**
     * Checks the four horizontal neighbours of pos for elevator floor blocks. It follows each
     * floor's linked door and sets that door's open property to the requested value. Several
     * floors beside the platform can each toggle their own door.
     */
    private static void setDoorsOpen(class_1937 world, class_2338 pos, boolean open) {
        // Search for linked floor via neighbors
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 floorPos = pos.method_10093(dir);
            if (world.method_8320(floorPos).method_27852(ModBlocks.ELEVATOR_FLOOR)) {
                var be = world.method_8321(floorPos);
                if (be instanceof ElevatorFloorBlockEntity floorBe) {
                    class_2338 doorPos = floorBe.getLinkedDoorPos();
                    if (doorPos != null && world.method_8320(doorPos).method_26204() instanceof class_2323) {
                        class_2680 doorState = world.method_8320(doorPos);
                        // Doors without the open property, or already in the requested state, are
                        // skipped. That way no redundant block update or sound happens.
                        if (doorState.method_28498(class_2323.field_10945) && doorState.method_11654(class_2323.field_10945) != open) {
                            world.method_8501(doorPos, doorState.method_11657(class_2323.field_10945, open));
                            
                            // Update other half
                            class_2756 half = doorState.method_11654(class_2323.field_10946);
                            // A lower half has its partner above, and an upper half has its
                            // partner below.
                            class_2338 otherPos = (half == class_2756.field_12607) ? doorPos.method_10084() : doorPos.method_10074();
                            class_2680 otherState = world.method_8320(otherPos);
                            // The other half is only changed if it is the same door block, so an
                            // unrelated block above or below is left untouched.
                            if (otherState.method_26204() == doorState.method_26204()) {
                                world.method_8501(otherPos, otherState.method_11657(class_2323.field_10945, open));
                            }
                            // Event 1005 is used when opening and 1011 when closing, played at the
                            // door's position.
                            world.method_8444(null, open ? 1005 : 1011, doorPos, 0); // Open/Close Iron sound
                        }
                    }
                }
            }
        }
    }
}
