/*
 * Carries an elevator position and its floors from server to client for the floor selection
 * screen, each floor being a display name and a Y level.
 */
package com.fenvirel.zzzs.block.elevator.network;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenElevatorSelectScreenPayload(
        class_2338 elevatorPos,
        List<OpenElevatorSelectScreenPayload.FloorData> floors
) implements class_8710 {

    public static final class_8710.class_9154<OpenElevatorSelectScreenPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "open_elevator_select_screen"));

    /**
     * One selectable floor: the name to show and the Y level it stands for.
     */
    public record FloorData(String name, int y) {}

    /**
     * Must stay above CODEC: static fields initialise top to bottom, so CODEC would capture a null
     * element codec if this came later. Encodes name, then y.
     */
    public static final class_9139<class_9129, FloorData> FLOOR_DATA_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, FloorData::name,
                    class_9135.field_49675, FloorData::y,
                    FloorData::new
            );

    // 楼层列表使用 FLOOR_DATA_CODEC 逐项编解码
    public static final class_9139<class_9129, OpenElevatorSelectScreenPayload> CODEC =
            class_9139.method_56435(
                    class_2338.field_48404, OpenElevatorSelectScreenPayload::elevatorPos,
                    FLOOR_DATA_CODEC.method_56433(class_9135.method_56363()),
                    OpenElevatorSelectScreenPayload::floors,
                    OpenElevatorSelectScreenPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
