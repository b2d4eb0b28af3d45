/*
 * Holds a call button's state: the linked floor-block position, the floor text to show and six
 * per-face display flags. It is saved to NBT and sent to clients as both chunk data and update
 * packets, so the renderer can draw the text. The static tick runs every 10 game ticks. It finds
 * the platform beside the linked floor and copies the name of a floor block touching that platform
 * into the display text.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class ElevatorCallButtonBlockEntity extends class_2586 {
    /**
     * Null until a spanner links the button; while it is null the tick returns at once.
     */
    private class_2338 linkedFloorPos;
    /**
     * Shown as "1" until a tick first resolves a floor name.
     */
    private String currentFloorText = "1";
    // 6个面的激活状态 (Down, Up, North, South, West, East)
    private boolean[] faceActive = {true, true, true, true, true, true};

    public ElevatorCallButtonBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.ELEVATOR_CALL_BUTTON_BE, pos, state);
    }

    // --- Getters & Setters ---
    public void setLinkedFloorPos(class_2338 pos) {
        this.linkedFloorPos = pos;
        // Only marks the entity dirty; unlike the other setters it sends no block update here.
        method_5431();
    }

    public class_2338 getLinkedFloorPos() {
        return linkedFloorPos;
    }

    public String getCurrentFloorText() {
        return currentFloorText;
    }

    public void setCurrentFloorText(String text) {
        // The equality check stops the tick from marking dirty and sending an update every 10
        // ticks when the name has not changed.
        if (!this.currentFloorText.equals(text)) {
            this.currentFloorText = text;
            this.method_5431();
            if (this.field_11863 != null && !this.field_11863.field_9236) {
                // Re-sending the same state with flags 3 notifies neighbours and clients, which
                // makes clients receive this block entity's new data.
                this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            }
        }
    }

    /**
     * 检查指定方向是否显示文字
     * @param face 方向
     * @return true 如果该面需要渲染文字
     */
    public boolean isFaceActive(class_2350 face) {
        return faceActive[face.method_10146()];
    }

    /**
     * 切换指定方向的显示状态
     * @param face 方向
     */
    public void toggleFace(class_2350 face) {
        faceActive[face.method_10146()] = !faceActive[face.method_10146()];
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    // --- NBT 序列化 ---
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (linkedFloorPos != null) {
            // An unlinked button writes no position; readNbt then leaves its current value alone.
            nbt.method_10566("linkedFloorPos", class_2512.method_10692(linkedFloorPos));
        }
        nbt.method_10582("currentFloorText", currentFloorText);

        // 将6个 boolean 转换为 byte[] 存储
        byte[] faces = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each flag is stored as one byte, 1 for on and 0 for off, in the index order of the
            // face ids.
            faces[i] = (byte) (faceActive[i] ? 1 : 0);
        }
        nbt.method_10570("faceActive", faces);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("linkedFloorPos")) {
            linkedFloorPos = class_2512.method_10691(nbt, "linkedFloorPos").orElse(null);
        }
        if (nbt.method_10545("currentFloorText")) {
            currentFloorText = nbt.method_10558("currentFloorText");
        }

        // 读取 byte[] 并还原为 boolean
        if (nbt.method_10545("faceActive")) {
            byte[] faces = nbt.method_10547("faceActive");
            // An array of any other length is ignored, which leaves the current flags, all true on
            // a new entity.
            if (faces.length == 6) {
                for (int i = 0; i < 6; i++) {
                    faceActive[i] = faces[i] != 0;
                }
            }
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The packet is built from method_16887 below, so clients get the full state, link
        // included.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = super.method_16887(registryLookup);
        this.method_11007(nbt, registryLookup);
        return nbt;
    }

    // --- Tick 逻辑 ---
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ElevatorCallButtonBlockEntity be) {
        if (world.field_9236 || be.linkedFloorPos == null) return;
        // The lookup runs only when world time is a multiple of 10, e.g. 200 or 210.
        if (world.method_8510() % 10 != 0) return;

        class_2338 elevatorPos = null;
        for (class_2350 dir : class_2350.values()) {
            // The first horizontal side of the linked floor whose column holds a platform wins.
            if (dir == class_2350.field_11036 || dir == class_2350.field_11033) continue;
            class_2338 neighbor = be.linkedFloorPos.method_10093(dir);
            class_2338 foundPlatform = findPlatformInColumn(world, neighbor);
            if (foundPlatform != null) {
                elevatorPos = foundPlatform;
                break;
            }
        }

        if (elevatorPos != null) {
            // "???" is shown when the platform has no floor block entity beside it, such as while
            // it is between floors.
            String floorName = "???";
            for (class_2350 dir : class_2350.values()) {
                if (dir == class_2350.field_11036 || dir == class_2350.field_11033) continue;
                class_2338 sidePos = elevatorPos.method_10093(dir);
                class_2586 sideBe = world.method_8321(sidePos);
                // The name comes from the floor block beside the platform at its current height,
                // so the text follows the platform as it passes floors, not the linked floor.
                if (sideBe instanceof ElevatorFloorBlockEntity floorBe) {
                    floorName = floorBe.getFloorName();
                    break;
                }
            }
            // If no platform is found, the text keeps its last value.
            be.setCurrentFloorText(floorName);
        }
    }

    private static class_2338 findPlatformInColumn(class_1937 world, class_2338 columnPos) {
        int minY = world.method_31607();
        int maxY = world.method_31600();
        // The scan runs bottom up, so the lowest platform block in the column is returned.
        for (int y = minY; y < maxY; y++) {
            class_2338 check = new class_2338(columnPos.method_10263(), y, columnPos.method_10260());
            if (world.method_8320(check).method_27852(ModBlocks.ELEVATOR_PLATFORM)) {
                return check;
            }
        }
        return null;
    }
}
