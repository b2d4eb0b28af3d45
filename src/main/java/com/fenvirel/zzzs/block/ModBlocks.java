/*
 * Builds the mod's blocks and registers each one, with a matching item of the same id, under the
 * "zzzs" namespace as the static final fields are initialized. register wraps each block in a
 * class_1747 item, registers that item first and then the block, and returns the registered block
 * so the field holds it. The class_2591 fields start out null and are filled only when
 * registerModBlocks runs. That method builds one class_2591 for each of thirteen blocks through
 * FabricBlockEntityTypeBuilder, pairing a block entity constructor with the block field it belongs
 * to.
 */
package com.fenvirel.zzzs.block;

import com.fenvirel.zzzs.block.elevator.ElevatorBlock;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlock;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlockEntity;
import com.fenvirel.zzzs.block.elevator.ElevatorDoorBlock;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlock;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlockEntity;
import com.fenvirel.zzzs.block.elevator.ElevatorPlatformBlockEntity;
import com.fenvirel.zzzs.block.elevator.EscalatorBlock;
import com.fenvirel.zzzs.block.elevator.EscalatorBlockEntity;
import com.fenvirel.zzzs.block.rail.delete_rail.DeleteRail;
import com.fenvirel.zzzs.block.rail.delete_rail.DeleteRailBlockEntity;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRail;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailBlockEntity;
import com.fenvirel.zzzs.block.rail.part_rail.PartRail;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRail;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_route_rail.SetRouteRailBlock;
import com.fenvirel.zzzs.block.rail.set_route_rail.SetRouteRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRail;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailBlockEntity;
import com.fenvirel.zzzs.block.rail.start_rail.StartRail;
import com.fenvirel.zzzs.block.rail.start_rail.StartRailBlockEntity;
import com.fenvirel.zzzs.block.rail.station_rail.StationRail;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailBlockEntity;
import com.fenvirel.zzzs.block.safe_door.SafeDoor;
import com.fenvirel.zzzs.block.station.station_block.StationBlock;
import com.fenvirel.zzzs.block.station.station_information.StationInformationBlock;
import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.block.ticket_check.TicketCheckEntry;
import com.fenvirel.zzzs.block.ticket_check.TicketCheckExit;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineBlock;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_8177;

public class ModBlocks {
    /**
     * Registers a class_1747 wrapping the block under the same "zzzs" id the block will use, so
     * the item and the block share one identifier. The item is created with default
     * class_1792.class_1793 settings.
     */
    public static void registerBlockItem(String id, class_2248 block) {
        class_1792 item = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("zzzs", id), new class_1747(block, new class_1792.class_1793()));
        // The pattern binds the value returned by the registry call as a class_1747 so method_7713
        // can be called on it with class_1792.field_8003 and the item itself. If the returned
        // value were not a class_1747, this step would be skipped with no error.
        if (item instanceof class_1747 blockItem) {
            blockItem.method_7713(class_1792.field_8003, blockItem);
        }
    }

    /**
     * The item is registered before the block, so every block declared through this method gets an
     * item as a side effect. Calling it twice with one id would register that id twice in both
     * registries.
     */
    public static class_2248 register(String id, class_2248 block) {
        registerBlockItem(id, block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("zzzs", id), block);
    }

    /**
     * The only block here built as a plain class_2248 with no subclass. The lambda passed to
     * method_9631 ignores its state and returns 15 for every state, and method_9629 takes two
     * values of 3f.
     */
    public static final class_2248 ZZZS_LOGO = register("zzzs_logo", new class_2248(class_4970.class_2251.method_9637().method_9629(3f, 3f).method_9631(state -> 15)));

    /**
     * The elevator blocks use strength 3f, except the call button at 1f. ELEVATOR_PLATFORM,
     * ELEVATOR_FLOOR and ELEVATOR_CALL_BUTTON each get a block entity type in registerModBlocks,
     * and ELEVATOR_DOOR does not.
     */
    public static final class_2248 ELEVATOR_PLATFORM = register("elevator_platform", new ElevatorBlock(class_4970.class_2251.method_9637().method_9632(3f)));
    public static final class_2248 ELEVATOR_FLOOR = register("elevator_floor", new ElevatorFloorBlock(class_4970.class_2251.method_9637().method_9632(3f)));
    public static final class_2248 ELEVATOR_CALL_BUTTON = register("elevator_call_button", new ElevatorCallButtonBlock(class_4970.class_2251.method_9637().method_9632(1f)));
    /**
     * Takes class_8177.field_42819 as a second constructor argument, the same value SAFE_DOOR
     * passes. It also adds method_22488 to its settings.
     */
    public static final class_2248 ELEVATOR_DOOR = register("elevator_door", new ElevatorDoorBlock(class_4970.class_2251.method_9637().method_9632(3f).method_22488(), class_8177.field_42819));

    /**
     * Adds method_9634 on top of the door-style settings. This block is the one that ESCALATOR_BE
     * is built for.
     */
    public static final class_2248 ESCALATOR_BLOCK = register("escalator_block", new EscalatorBlock(class_4970.class_2251.method_9637().method_9632(3f).method_22488().method_9634()));

    public static final class_2248 STATION_BLOCK = register("station_block", new StationBlock(class_4970.class_2251.method_9637().method_9632(3f)));
    public static final class_2248 STATION_INFORMATION_BLOCK = register("station_information_block", new StationInformationBlock(class_4970.class_2251.method_9637().method_9632(3f)));

    /**
     * These three rails build their settings directly with method_9634 and strength 0.7f. The
     * other rail blocks instead copy theirs from class_2246.field_10425 through method_9630.
     */
    public static final class_2248 SET_SPEED_RAIL = register("set_speed_rail", new SetSpeedRail(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
    public static final class_2248 DELETE_RAIL = register("delete_rail", new DeleteRail(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
    public static final class_2248 STATION_RAIL = register("station_rail", new StationRail(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
    public static final class_2248 DESTINATION_RAIL = register("destination_rail", new DestinationRail(class_4970.class_2251.method_9630(class_2246.field_10425)));
    public static final class_2248 SET_DESTINATION_RAIL = register("set_destination_rail", new SetDestinationRail(class_4970.class_2251.method_9630(class_2246.field_10425)));

    public static final class_2248 SET_ROUTE_RAIL = register("set_route_rail", new SetRouteRailBlock(class_4970.class_2251.method_9630(class_2246.field_10425)));

    /**
     * These block entity type fields are not final and stay null until registerModBlocks assigns
     * them. Code that reads one before that call gets null.
     */
    public static class_2591<ElevatorFloorBlockEntity> ELEVATOR_FLOOR_BE;
    public static class_2591<ElevatorCallButtonBlockEntity> ELEVATOR_CALL_BUTTON_BE;
    public static class_2591<ElevatorPlatformBlockEntity> ELEVATOR_PLATFORM_BE;
    public static class_2591<EscalatorBlockEntity> ESCALATOR_BE;
    public static class_2591<StartRailBlockEntity> START_RAIL_BE;
    public static class_2591<PartRailBlockEntity> PART_RAIL_BE;
    public static class_2591<SetSpeedRailBlockEntity> SET_SPEED_RAIL_BE;
    public static class_2591<DeleteRailBlockEntity> DELETE_RAIL_BE;
    public static class_2591<StationRailBlockEntity> STATION_RAIL_BE;
    public static class_2591<DestinationRailBlockEntity> DESTINATION_RAIL_BE;
    public static class_2591<SetDestinationRailBlockEntity> SET_DESTINATION_RAIL_BE;
    public static class_2591<SetRouteRailBlockEntity> SET_ROUTE_RAIL_BE;
    public static class_2591<StationInformationBlockEntity> STATION_INFORMATION_BE;

    /**
     * Declared after the block entity fields but still initialized during static initialization,
     * which runs in text order. Since it completes before any static method of the class can run,
     * START_RAIL and PART_RAIL are set by the time registerModBlocks reads them.
     */
    public static final class_2248 START_RAIL = register("start_rail", new StartRail(class_4970.class_2251.method_9630(class_2246.field_10425)));
    public static final class_2248 PART_RAIL = register("part_rail", new PartRail(class_4970.class_2251.method_9630(class_2246.field_10425)));

    /**
     * TICKET_MACHINE, both ticket checks and SAFE_DOOR get no block entity type in
     * registerModBlocks. The ticket checks copy their settings from class_2246.field_10188 rather
     * than from the rail source.
     */
    public static final class_2248 TICKET_MACHINE = register("ticket_machine", new TicketMachineBlock(class_4970.class_2251.method_9637().method_9632(3f).method_22488()));
    public static final class_2248 TICKET_CHECK_ENTRY = register("ticket_check_entry", new TicketCheckEntry(class_4970.class_2251.method_9630(class_2246.field_10188)));
    public static final class_2248 TICKET_CHECK_EXIT = register("ticket_check_exit", new TicketCheckExit(class_4970.class_2251.method_9630(class_2246.field_10188)));

    /**
     * Built like ELEVATOR_DOOR but with strength 5f instead of 3f.
     */
    public static final class_2248 SAFE_DOOR = register("safe_door", new SafeDoor(class_4970.class_2251.method_9637().method_9632(5f).method_22488(), class_8177.field_42819));

    /**
     * Calling this static method first triggers the class's static initialization, so every block
     * field is registered before any builder reads it. Each call registers the same thirteen ids
     * again, each formed as the block's id plus "_be".
     */
    public static void registerModBlocks() {
        // Each builder ties one block entity constructor to exactly one block. The block entity
        // type only applies to the block named here.
        ELEVATOR_FLOOR_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "elevator_floor_be"), FabricBlockEntityTypeBuilder.create(ElevatorFloorBlockEntity::new, ELEVATOR_FLOOR).build());
        ELEVATOR_CALL_BUTTON_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "elevator_call_button_be"), FabricBlockEntityTypeBuilder.create(ElevatorCallButtonBlockEntity::new, ELEVATOR_CALL_BUTTON).build());
        ELEVATOR_PLATFORM_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "elevator_platform_be"), FabricBlockEntityTypeBuilder.create(ElevatorPlatformBlockEntity::new, ELEVATOR_PLATFORM).build());
        ESCALATOR_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "escalator_be"), FabricBlockEntityTypeBuilder.create(EscalatorBlockEntity::new, ESCALATOR_BLOCK).build());
        START_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "start_rail_be"), FabricBlockEntityTypeBuilder.create(StartRailBlockEntity::new, START_RAIL).build());
        PART_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "part_rail_be"), FabricBlockEntityTypeBuilder.create(PartRailBlockEntity::new, PART_RAIL).build());
        // Registered out of field order, between the part rail and the speed rail. Only the id and
        // the block passed to the builder link a type to its block, so the order within this
        // method does not change which block a type serves.
        STATION_INFORMATION_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "station_information_be"), FabricBlockEntityTypeBuilder.create(StationInformationBlockEntity::new, STATION_INFORMATION_BLOCK).build());
        SET_SPEED_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "set_speed_rail_be"), FabricBlockEntityTypeBuilder.create(SetSpeedRailBlockEntity::new, SET_SPEED_RAIL).build());
        DELETE_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "delete_rail_be"), FabricBlockEntityTypeBuilder.create(DeleteRailBlockEntity::new, DELETE_RAIL).build());
        STATION_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "station_rail_be"), FabricBlockEntityTypeBuilder.create(StationRailBlockEntity::new, STATION_RAIL).build());
        DESTINATION_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "destination_rail_be"), FabricBlockEntityTypeBuilder.create(DestinationRailBlockEntity::new, DESTINATION_RAIL).build());
        SET_DESTINATION_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "set_destination_rail_be"), FabricBlockEntityTypeBuilder.create(SetDestinationRailBlockEntity::new, SET_DESTINATION_RAIL).build());
        SET_ROUTE_RAIL_BE = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("zzzs", "set_route_rail_be"), FabricBlockEntityTypeBuilder.create(SetRouteRailBlockEntity::new, SET_ROUTE_RAIL).build());
    }
}
