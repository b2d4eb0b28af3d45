/*
 * Builds one ExtendedScreenHandlerType for each rail, station and ticket machine screen, and
 * registerScreens registers all eight under the "zzzs" namespace. Each type pairs a factory lambda
 * with the payload codec that carries the opening data. Fabric decodes that payload on the client
 * and passes it to the factory, which calls the handler's payload constructor. Each handler
 * constructor passes one of these static fields to its superclass, so a handler type only works
 * once this class has registered it.
 */
package com.fenvirel.zzzs.screen;

import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailPayload;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailScreenHandler;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailPayload;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailScreenHandler;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailScreenHandler;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailPayload;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailScreenHandler;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineScreenHandler;
import com.fenvirel.zzzs.network.PartRailDataPayload;
import com.fenvirel.zzzs.network.SetRouteRailPayload;
import com.fenvirel.zzzs.network.SetSpeedRailPayload;
import com.fenvirel.zzzs.network.StationNamePayload;
import com.fenvirel.zzzs.network.TicketMachinePayload;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreens {
    /**
     * This is the client factory: the decoded PartRailDataPayload goes to the constructor that
     * copies all seven settings. PartRailScreenHandler also has a block-entity constructor for
     * building on the server.
     */
    public static final class_3917<PartRailScreenHandler> PART_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<PartRailScreenHandler, PartRailDataPayload>(
                    (syncId, inventory, payload) -> new PartRailScreenHandler(syncId, inventory, payload),
                    PartRailDataPayload.CODEC
            );

    /**
     * Follows the same pattern: SetSpeedRailPayload.CODEC decodes the position and speed that are
     * handed to the factory.
     */
    public static final class_3917<SetSpeedRailScreenHandler> SET_SPEED_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<SetSpeedRailScreenHandler, SetSpeedRailPayload>(
                    (syncId, inventory, payload) -> new SetSpeedRailScreenHandler(syncId, inventory, payload),
                    SetSpeedRailPayload.CODEC
            );

    public static final class_3917<StationNameScreenHandler> STATION_NAME_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<StationNameScreenHandler, StationNamePayload>(
                    (syncId, inventory, payload) -> new StationNameScreenHandler(syncId, inventory, payload),
                    StationNamePayload.CODEC
            );

    /**
     * The station and destination rail types take their payload records and codecs from the block
     * packages rather than the network package.
     */
    public static final class_3917<StationRailScreenHandler> STATION_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<StationRailScreenHandler, StationRailPayload>(
                    (syncId, inventory, payload) -> new StationRailScreenHandler(syncId, inventory, payload),
                    StationRailPayload.CODEC
            );

    public static final class_3917<DestinationRailScreenHandler> DESTINATION_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<DestinationRailScreenHandler, DestinationRailPayload>(
                    (syncId, inventory, payload) -> new DestinationRailScreenHandler(syncId, inventory, payload),
                    DestinationRailPayload.CODEC
            );

    /**
     * The two generic arguments must agree with the codec and the lambda.
     * SetDestinationRailPayload.CODEC has to produce exactly the payload type the handler
     * constructor accepts, or the declaration does not compile.
     */
    public static final class_3917<SetDestinationRailScreenHandler>
            SET_DESTINATION_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<SetDestinationRailScreenHandler, SetDestinationRailPayload>(
                    (syncId, inventory, payload) ->
                            new SetDestinationRailScreenHandler(syncId, inventory, payload),
                SetDestinationRailPayload.CODEC
            );

    /**
     * The opening data is SetRouteRailPayload, not SetRouteRailUpdatePayload. The lambda passes
     * its pos and optional routeId to the handler's payload constructor.
     */
    public static final class_3917<SetRouteRailScreenHandler>
            SET_ROUTE_RAIL_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<SetRouteRailScreenHandler, SetRouteRailPayload>(
                    (syncId, inventory, payload) ->
                            new SetRouteRailScreenHandler(syncId, inventory, payload),
                    SetRouteRailPayload.CODEC
            );

    /**
     * The ticket machine's opening data holds only the position.
     */
    public static final class_3917<TicketMachineScreenHandler> TICKET_MACHINE_SCREEN_HANDLER =
            new ExtendedScreenHandlerType<TicketMachineScreenHandler, TicketMachinePayload>(
                    (syncId, inventory, payload) -> new TicketMachineScreenHandler(syncId, inventory, payload),
                    TicketMachinePayload.CODEC
            );

    /**
     * Each call adds one type to class_7923.field_41187 under "zzzs" with a path ending in
     * _screen_handler, and all eight paths differ. Run this during setup, before any of these
     * screens can open, because every handler constructor refers to these fields.
     */
    public static void registerScreens() {
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "part_rail_screen_handler"),
                PART_RAIL_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "set_speed_rail_screen_handler"),
                SET_SPEED_RAIL_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "station_name_screen_handler"),
                STATION_NAME_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "station_rail_screen_handler"),
                STATION_RAIL_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "destination_rail_screen_handler"),
                DESTINATION_RAIL_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "set_destination_rail_screen_handler"),
                SET_DESTINATION_RAIL_SCREEN_HANDLER
        );
        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "set_route_rail_screen_handler"),
                SET_ROUTE_RAIL_SCREEN_HANDLER
        );


        class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("zzzs", "ticket_machine_screen_handler"),
                TICKET_MACHINE_SCREEN_HANDLER
        );
    }
}
