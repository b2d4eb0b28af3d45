/*
 * Carries a client's request to set the floor name of the block entity at pos, encoded as a block
 * position followed by a string.
 */
package com.fenvirel.zzzs.block.elevator.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UpdateFloorNamePayload(class_2338 pos, String newName) implements class_8710 {

    /**
     * Must be the same id the common payload setup registers for this type.
     */
    public static final class_8710.class_9154<UpdateFloorNamePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "update_floor_name"));

    /**
     * This order is the wire order: pos first, then newName.
     */
    public static final class_9139<class_9129, UpdateFloorNamePayload> CODEC =
            class_9139.method_56435(
                    class_2338.field_48404, UpdateFloorNamePayload::pos,
                    class_9135.field_48554,   UpdateFloorNamePayload::newName,
                    UpdateFloorNamePayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
