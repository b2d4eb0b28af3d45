/*
 * Carries a client's request to move the elevator at a given position to a target Y, encoded as a
 * block position and an int.
 */
package com.fenvirel.zzzs.block.elevator.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MoveElevatorPayload(
        class_2338 elevatorPos,
        int targetY
) implements class_8710 {

    public static final class_8710.class_9154<MoveElevatorPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "move_elevator"));

    /**
     * Fields go on the wire in the listed order, position first and then targetY, and the
     * constructor receives them in that same order.
     */
    public static final class_9139<class_9129, MoveElevatorPayload> CODEC =
            class_9139.method_56435(
                    class_2338.field_48404, MoveElevatorPayload::elevatorPos,
                    class_9135.field_49675, MoveElevatorPayload::targetY,
                    MoveElevatorPayload::new
            );

    /**
     * Returns the shared id, so the networking layer can match this payload to its registered
     * codec.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
