/*
 * Handles right-clicks on an elevator platform block on the server. It first spreads sideways
 * through touching platform blocks, then scans every height of each platform's column for floor
 * blocks beside it. The interacting player is then sent a payload with the clicked position and
 * the floors found, sorted bottom to top. Each platform block also gets an
 * ElevatorPlatformBlockEntity, whose static tick is installed as its ticker. When no floor is
 * found, only a player holding the spanner gets an action-bar hint.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.network.OpenElevatorSelectScreenPayload;
import com.fenvirel.zzzs.item.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class ElevatorBlock extends class_2248 implements class_2343 {
    public ElevatorBlock(class_4970.class_2251 settings) { super(settings); }
    @Nullable @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ElevatorPlatformBlockEntity(pos, state); }
    @Nullable @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // A ticker is returned only for ELEVATOR_PLATFORM_BE, and the cast to
        // ElevatorPlatformBlockEntity relies on that type check; any other type gets null and does
        // not tick.
        return type == ModBlocks.ELEVATOR_PLATFORM_BE ? (w, p, s, be) -> ElevatorPlatformBlockEntity.tick(w, p, s, (ElevatorPlatformBlockEntity) be) : null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // All searching and sending happens on the server; both sides still return success at the
        // end.
        if (!world.field_9236) {
            class_1799 stack = player.method_5998(class_1268.field_5808);
            // The spanner flag only decides whether the "no floors" message is shown.
            boolean isSpanner = stack.method_31574(ModItems.SPANNER);

            List<OpenElevatorSelectScreenPayload.FloorData> floors = new ArrayList<>();
            Set<class_2338> platformPositions = new HashSet<>();
            Queue<class_2338> queue = new LinkedList<>();

            // The start position goes into the set as well as the queue, so each position is
            // queued at most once and the flood ends after the connected group is exhausted.
            queue.add(pos);
            platformPositions.add(pos);

            // 水平方向搜索相连的电梯平台方块
            while (!queue.isEmpty()) {
                class_2338 current = queue.poll();
                // Only the four horizontal neighbours are followed, so platform blocks stacked
                // above or below are not added to the set.
                for (class_2350 dir : class_2350.class_2353.field_11062) {
                    class_2338 neighbor = current.method_10093(dir);
                    if (!platformPositions.contains(neighbor) && world.method_8320(neighbor).method_27852(this)) {
                        platformPositions.add(neighbor);
                        queue.add(neighbor);
                    }
                }
            }

            // Floors are deduplicated by Y alone. Two floor blocks at the same height, such as
            // beside two platform columns, give one entry: whichever is met first. HashSet
            // iteration order decides which name that is.
            Set<Integer> addedFloors = new HashSet<>();
            for (class_2338 platformPos : platformPositions) {
                // Each platform column is scanned from the bottom Y (inclusive) to the top Y
                // (exclusive), so the cost is platforms × world height × 4 lookups.
                for (int y = world.method_31607(); y < world.method_31600(); y++) {
                    // Only the platform's x and z are kept, so floor blocks at any height count.
                    // For example, a platform at y=64 with floor blocks beside its column at y=70
                    // and y=80 yields floors 70 and 80.
                    class_2338 checkPos = new class_2338(platformPos.method_10263(), y, platformPos.method_10260());
                    for(class_2350 dir : class_2350.class_2353.field_11062) {
                        class_2338 floorPos = checkPos.method_10093(dir);
                        if (world.method_8320(floorPos).method_27852(ModBlocks.ELEVATOR_FLOOR)) {
                            // A floor block without its ElevatorFloorBlockEntity is skipped.
                            if (world.method_8321(floorPos) instanceof ElevatorFloorBlockEntity be) {
                                if(!addedFloors.contains(y)) {
                                    floors.add(new OpenElevatorSelectScreenPayload.FloorData(be.getFloorName(), y));
                                    addedFloors.add(y);
                                }
                            }
                        }
                    }
                }
            }
            // Sorting by Y puts the list bottom to top, whatever order the scan found the floors
            // in.
            floors.sort(Comparator.comparingInt(OpenElevatorSelectScreenPayload.FloorData::y));

            if (!floors.isEmpty()) {
                // The cast to a server player holds because this branch runs only on the server;
                // only the clicked position is sent, not the whole platform set.
                ServerPlayNetworking.send((class_3222) player, new OpenElevatorSelectScreenPayload(pos, floors));
            } else if (isSpanner) {
                player.method_7353(class_2561.method_43470("No floors found nearby. Place Elevator Floor Blocks adjacent to the shaft."), true);
            }
        }
        return class_1269.field_5812;
    }
}
