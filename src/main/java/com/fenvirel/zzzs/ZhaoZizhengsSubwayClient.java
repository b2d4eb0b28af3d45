/*
 * Sets up the client side: packet receivers for elevators, the railway map, the route form and
 * station highlighting, then renderer factories for block entity types and the train entity, and
 * screen constructors for each ModScreens handler type. Three event hooks follow, and each does
 * its work inside the listener itself. One tick listener reads the floor text of an elevator call
 * button found in field_1765, and another reads the route name and colour of a ridden TrainEntity;
 * both send text through method_7353. A block-use callback opens the floor configuration screen
 * for an elevator floor block used with the SPANNER.
 */
package com.fenvirel.zzzs;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlockEntity;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlockEntityRenderer;
import com.fenvirel.zzzs.block.elevator.ElevatorClientHelper;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlockEntity;
import com.fenvirel.zzzs.block.elevator.EscalatorBlockEntityRenderer;
import com.fenvirel.zzzs.block.elevator.network.ElevatorClientNetworkHandler;
import com.fenvirel.zzzs.block.rail.delete_rail.DeleteRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailScreen;
import com.fenvirel.zzzs.block.rail.set_route_rail.SetRouteRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailScreen;
import com.fenvirel.zzzs.block.rail.start_rail.StartRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailBlockEntityRenderer;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailScreen;
import com.fenvirel.zzzs.block.station.station_block.StationBlockHighlightRenderer;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineScreen;
import com.fenvirel.zzzs.client.gui.screen.DestinationRailScreen;
import com.fenvirel.zzzs.client.gui.screen.PartRailScreen;
import com.fenvirel.zzzs.client.gui.screen.SetRouteRailScreen;
import com.fenvirel.zzzs.entity.ModEntities;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.entity.train.TrainEntityRenderer;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.item.railway_map.RailwayMapNetworkHandler;
import com.fenvirel.zzzs.item.route_registration_form.RouteFormClientNetworkHandler;
import com.fenvirel.zzzs.screen.ModScreens;
import com.fenvirel.zzzs.screen.StationNameScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_5602;

public class ZhaoZizhengsSubwayClient implements ClientModInitializer {
    /**
     * The register calls below hand over constructors and listeners; none of the renderers or
     * screens is built inside this method.
     */
    @Override
    public void onInitializeClient() {
        // 注册客户端网络包接收器
        ElevatorClientNetworkHandler.registerClientReceivers();

        // 注册轨道地图网络包接收器
        RailwayMapNetworkHandler.registerClientReceivers();

        // 注册线路登记表网络包接收器
        RouteFormClientNetworkHandler.registerClientReceivers();

        // 注册StationBlock高亮渲染器（需要在客户端初始化）
        StationBlockHighlightRenderer.registerClientReceivers();
        // 注册方块实体渲染器
        BlockEntityRendererRegistry.register(ModBlocks.ESCALATOR_BE, EscalatorBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.START_RAIL_BE, StartRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.PART_RAIL_BE, PartRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.SET_SPEED_RAIL_BE, SetSpeedRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.DELETE_RAIL_BE, DeleteRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.STATION_RAIL_BE, StationRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.DESTINATION_RAIL_BE, DestinationRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.SET_DESTINATION_RAIL_BE, SetDestinationRailBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(ModBlocks.SET_ROUTE_RAIL_BE, SetRouteRailBlockEntityRenderer::new);
        // A block entity type missing from this list gets no renderer from this method; each
        // listed type maps to exactly one renderer constructor.
        BlockEntityRendererRegistry.register(ModBlocks.ELEVATOR_CALL_BUTTON_BE, ElevatorCallButtonBlockEntityRenderer::new);

        // 注册Screen界面
        class_3929.method_17542(ModScreens.PART_RAIL_SCREEN_HANDLER, PartRailScreen::new);
        // Each method_17542 call pairs a ModScreens handler type with the constructor of the
        // screen that shows it, so a new handler type needs a matching line here.
        class_3929.method_17542(ModScreens.SET_SPEED_RAIL_SCREEN_HANDLER, SetSpeedRailScreen::new);
        class_3929.method_17542(ModScreens.STATION_NAME_SCREEN_HANDLER, StationNameScreen::new);
        class_3929.method_17542(ModScreens.STATION_RAIL_SCREEN_HANDLER, StationRailScreen::new);
        class_3929.method_17542(ModScreens.DESTINATION_RAIL_SCREEN_HANDLER, DestinationRailScreen::new);
        class_3929.method_17542(ModScreens.SET_DESTINATION_RAIL_SCREEN_HANDLER, SetDestinationRailScreen::new);
        class_3929.method_17542(ModScreens.SET_ROUTE_RAIL_SCREEN_HANDLER, SetRouteRailScreen::new);
        class_3929.method_17542(ModScreens.TICKET_MACHINE_SCREEN_HANDLER, TicketMachineScreen::new);



        // 注册实体渲染器
        EntityRendererRegistry.register(ModEntities.TRAIN, ctx -> new TrainEntityRenderer(ctx, class_5602.field_27614));

        // 【客户端】Actionbar 显示当前楼层
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The listener runs every client tick, including when no player or world exists, so it
            // returns early rather than dereferencing either field.
            if (client.field_1724 == null || client.field_1687 == null) return;
            
            // 检查玩家看向的方块
            class_239 hit = client.field_1765;
            // Only hits of kind field_1332 are cast to class_3965; a hit of any other kind, or
            // none at all, shows nothing this tick.
            if (hit != null && hit.method_17783() == class_239.class_240.field_1332) {
                class_3965 blockHit = (class_3965) hit;
                class_2338 pos = blockHit.method_17777();
                class_2680 state = client.field_1687.method_8320(pos);
                
                // Checking the block state first avoids a block entity lookup for every block that
                // is not a call button.
                if (state.method_27852(ModBlocks.ELEVATOR_CALL_BUTTON)) {
                    class_2586 be = client.field_1687.method_8321(pos);
                    // The pattern check also fails when no block entity is present at pos, so a
                    // call button without one shows nothing.
                    if (be instanceof ElevatorCallButtonBlockEntity buttonBE) {
                        String text = buttonBE.getCurrentFloorText();
                        // Null, empty and "???" all collapse to "-"; for example "???" yields
                        // 当前楼层: -, while "B2" yields 当前楼层: B2.
                        if (text == null || text.isEmpty() || text.equals("???")) {
                            text = "-";
                        }
                        // The message is rebuilt and sent every tick while the call button stays
                        // in field_1765, so it follows changes to the floor text.
                        client.field_1724.method_7353(
                            class_2561.method_43470("当前楼层: " + text),
                            true
                        );
                    }
                }
            }
        });

        // 【客户端】Spanner 右键楼层方块（配置楼层名称）
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // The screen opens only when field_9236 is true, yet field_5812 is returned for a
            // matching floor block whether or not that check passes.
            class_1799 stack = player.method_5998(hand);
            // Both conditions are required: the held stack must match SPANNER and method_5715 must
            // be true; otherwise the callback returns field_5811.
            if (stack.method_31574(ModItems.SPANNER) && player.method_5715()) {
                class_2338 pos = hitResult.method_17777();
                if (world.method_8320(pos).method_27852(ModBlocks.ELEVATOR_FLOOR)) {
                    if (world.field_9236) {
                        class_2586 be = world.method_8321(pos);
                        // If the floor block has no ElevatorFloorBlockEntity, no screen opens, but
                        // field_5812 is still returned below.
                        if (be instanceof ElevatorFloorBlockEntity floorBe) {
                            ElevatorClientHelper.openFloorConfigScreen(pos, floorBe.getFloorName());
                        }
                    }
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });

        // 【客户端】Actionbar 显示列车路线信息
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Only the player is checked here; this listener reads its vehicle and never touches
            // the world.
            if (client.field_1724 == null) return;
            class_1297 vehicle = client.field_1724.method_5854();
            // The instanceof test is false when method_5854 returns null, so a player riding
            // nothing or another entity sees no route text.
            if (vehicle instanceof TrainEntity train) {
                String routeName = train.getRouteName();
                // A train with a null or empty route name sends nothing this tick.
                if (routeName != null && !routeName.isEmpty()) {
                    // The int colour from the train is passed unchanged to method_36139 on the
                    // text's style.
                    int color = train.getRouteColor();
                    client.field_1724.method_7353(
                        class_2561.method_43470(routeName)
                            .method_27694(style -> style.method_36139(color)),
                        true
                    );
                }
            }
        });
    }
}
