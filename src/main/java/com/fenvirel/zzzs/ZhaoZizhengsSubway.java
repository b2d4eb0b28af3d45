/*
 * Performs the mod's common startup in one guarded pass: a static flag turns any repeat call into
 * a no-op, then a banner is logged and item groups, items, blocks and entities are registered
 * before each feature's networking. Most features register their packet types first and their
 * server-side receivers right after, always in that order. The station highlight pairs its packets
 * with a server tick hook instead, and the elevator adds a separate interaction handler. Screen
 * registration sits between the feature handlers, and LOGGER, named after MOD_ID, is public and
 * static.
 */
package com.fenvirel.zzzs;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.ElevatorInteractionHandler;
import com.fenvirel.zzzs.block.elevator.network.ElevatorNetworkHandler;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailNetworkHandler;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailNetworkHandler;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailNetworkHandler;
import com.fenvirel.zzzs.block.rail.set_route_rail.SetRouteRailNetworkHandler;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailNetworkHandler;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailNetworkHandler;
import com.fenvirel.zzzs.block.station.station_block.StationBlockHighlightNetworkHandler;
import com.fenvirel.zzzs.block.station.station_information.StationInformationNetworkHandler;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineNetworkHandler;
import com.fenvirel.zzzs.entity.ModEntities;
import com.fenvirel.zzzs.item.ModItemGroup;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.item.railway_map.RailwayMapNetworkHandler;
import com.fenvirel.zzzs.item.route_registration_form.RouteFormNetworkHandler;
import com.fenvirel.zzzs.screen.ModScreens;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZhaoZizhengsSubway implements ModInitializer {

    public static final String MOD_ID = "zzzs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 防止初始化逻辑执行两次
    private static boolean initialized = false;

    /**
     * Fabric calls this entry point at load; the flag makes any later call return before touching
     * a registry, so nothing is registered twice.
     */
    @Override
    public void onInitialize() {
        // 检查是否已经初始化过
        if (initialized) {
            return;
        }
        // The flag is set before the first registration, so if a later step throws, a repeat call
        // still returns at once instead of retrying.
        initialized = true;

        LOGGER.info("_________________________________________");
        LOGGER.info("| Welcome to use WangXiaoyuns Subway Mod|");
        LOGGER.info("|                         -Wang Xiaoyun |");
        LOGGER.info("-----------------------------------------");

        // 注册物品组
        ModItemGroup.registerModItemGroup();

        // 注册物品
        ModItems.registerModItems();

        // 注册方块
        ModBlocks.registerModBlocks();

        // 注册实体
        ModEntities.registerModEntities();

        // 注册网络包和处理器
        ElevatorNetworkHandler.registerCommonPackets();
        // Receivers are attached only after the packet types above are registered; the interaction
        // handler that follows is a separate registration.
        ElevatorNetworkHandler.registerServerReceivers();
        ElevatorInteractionHandler.register();

        // 注册Part Rail相关的网络处理器
        PartRailNetworkHandler.registerCommonPackets();
        PartRailNetworkHandler.registerServerReceivers();

        // 注册SetSpeedRail相关的网络处理器
        SetSpeedRailNetworkHandler.registerCommonPackets();
        SetSpeedRailNetworkHandler.registerServerReceivers();

        // 注册StationRail相关的网络处理器
        StationRailNetworkHandler.registerCommonPackets();
        StationRailNetworkHandler.registerServerReceivers();

        // 注册StationInformation相关的网络处理器
        StationInformationNetworkHandler.registerPayloads();
        // This feature names its packet-type step registerPayloads, but keeps the same
        // types-then-receivers order.
        StationInformationNetworkHandler.registerServerReceivers();

        // 注册StationBlock高亮相关的网络包
        StationBlockHighlightNetworkHandler.registerCommonPackets();
        // Unlike the other features, the highlight adds a server tick hook here rather than packet
        // receivers.
        StationBlockHighlightNetworkHandler.registerServerTick();

        // 注册DestinationRail相关的网络处理器
        DestinationRailNetworkHandler.registerCommonPackets();
        DestinationRailNetworkHandler.registerServerReceivers();

        // 注册SetDestinationRail相关的网络处理器
        SetDestinationRailNetworkHandler.registerCommonPackets();
        SetDestinationRailNetworkHandler.registerServerReceivers();

        // 注册GUI
        ModScreens.registerScreens();

        // 注册铁路地图相关
        RailwayMapNetworkHandler.registerCommonPackets();
        RailwayMapNetworkHandler.registerServerReceivers();

        // 注册线路登记表相关的网络处理器
        RouteFormNetworkHandler.registerCommonPackets();
        RouteFormNetworkHandler.registerServerReceivers();

        // 注册设置线路导轨相关的网络处理器
        SetRouteRailNetworkHandler.registerCommonPackets();
        SetRouteRailNetworkHandler.registerServerReceivers();

        // 注册售票机相关的网络处理器
        TicketMachineNetworkHandler.registerCommonPackets();
        TicketMachineNetworkHandler.registerServerReceivers();
    }
}
