/*
 * Stores a floor label (default "1") and an optional linked door position for an elevator floor
 * block. It saves both to NBT, restores them on load, and sends them to clients in the
 * block-entity update packet. ElevatorPlatformBlockEntity reads the linked door position from any
 * floor block beside it to open or close that door.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class ElevatorFloorBlockEntity extends class_2586 {
    private String floorName = "1"; // 默认楼层标识
    /**
     * Null means no door is linked. While it is null, no "linkedDoorPos" key is written.
     */
    private class_2338 linkedDoorPos = null; // 关联的电梯门位置

    public ElevatorFloorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.ELEVATOR_FLOOR_BE, pos, state);
    }

    public String getFloorName() { return floorName; }
    public void setFloorName(String floorName) { 
        this.floorName = floorName; 
        // Marks the entity dirty so the new name is saved with the chunk, and on the server sends
        // it to clients so the rename screen reopens with it.
        method_5431(); 
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
    
    /**
     * Unlike setFloorName, this only marks the entity dirty. No client update is sent here, so
     * clients get the new position on the next full sync.
     */
    public void setLinkedDoorPos(class_2338 pos) {
        this.linkedDoorPos = pos;
        method_5431();
    }
    
    public class_2338 getLinkedDoorPos() { return linkedDoorPos; }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("floorName", floorName);
        if (linkedDoorPos != null) {
            // The position is packed into one long. method_10092 in the read method unpacks it.
            nbt.method_10544("linkedDoorPos", linkedDoorPos.method_10063());
        }
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Each key is checked first, so a tag without it keeps the current value ("1" or null)
        // instead of overwriting it.
        if (nbt.method_10545("floorName")) {
            this.floorName = nbt.method_10558("floorName");
        }
        if (nbt.method_10545("linkedDoorPos")) {
            this.linkedDoorPos = class_2338.method_10092(nbt.method_10537("linkedDoorPos"));
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The packet carries the result of method_16887 below, which is the full saved NBT, so
        // clients receive both the floor name and the door link.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
