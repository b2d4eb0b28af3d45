/*
 * Registers the three railway map packets and runs their exchange: sendOpenMapPacket sends the
 * route sync, then station names and the positions of the players from method_14571, and the
 * client opens a new RailwayMapScreen from them. That screen's RequestMapUpdatePayload is answered
 * by sendUpdatePacket, whose reply replaces only the player map, so station data stays as first
 * sent.
 */
package com.fenvirel.zzzs.item.railway_map;

import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.route_registration_form.RouteFormNetworkHandler;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_437;

public class RailwayMapNetworkHandler {
    /**
     * Needs to run on both sides before any of these payloads is sent or received, as each ID is
     * tied to its codec here.
     */
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playS2C().register(OpenRailwayMapPayload.ID, OpenRailwayMapPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MapUpdatePayload.ID, MapUpdatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestMapUpdatePayload.ID, RequestMapUpdatePayload.CODEC);
    }

    public static void registerClientReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(OpenRailwayMapPayload.ID, (payload, context) -> context.client().execute(() -> class_310.method_1551().method_1507(new RailwayMapScreen(payload.stations(), payload.players()))));

        ClientPlayNetworking.registerGlobalReceiver(MapUpdatePayload.ID, (payload, context) -> context.client().execute(() -> {
            class_437 currentScreen = (class_310.method_1551()).field_1755;
            // Updates that arrive while another screen, or none, is current are dropped.
            if (currentScreen instanceof RailwayMapScreen mapScreen)
                 mapScreen.updatePlayers(payload.players());
        }));
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(RequestMapUpdatePayload.ID, (payload, context) -> context.server().execute(() -> sendUpdatePacket(context.player())));
    }

    public static void sendOpenMapPacket(class_3222 player) {
        // Called first, so whatever it sends to this player goes out ahead of the map data.
        RouteFormNetworkHandler.sendSyncPacket(player);
        class_3218 world = player.method_51469();

        StationWorldData stationData = StationWorldData.get(world);
        Map<class_2338, String> stations = new HashMap<>();
        // With no StationWorldData the map opens with no stations but still lists players.
        if (stationData != null)
            for (class_2338 pos : stationData.getStationInfoBlocks()) {
                String name = stationData.getStationName(pos);
                // A stored name equal to Unnamed Station is re-read from a
                // StationInformationBlockEntity at pos when world.method_22340(pos) is true, and
                // the result is written back through updateStationName; otherwise the stored name
                // is sent unchanged.
                if ("Unnamed Station".equals(name) && world.method_22340(pos)) {
                    class_2586 be = world.method_8321(pos);
                    if (be instanceof StationInformationBlockEntity sbe) {
                        name = sbe.getStationName();
                        stationData.updateStationName(pos, name); }

                }
                stations.put(pos, name);
            }


        Map<String, class_2338> players = new HashMap<>();
        // If method_5682 is null the payload carries an empty player map.
        if (player.method_5682() != null)
            for (class_3222 p : (player.method_5682().method_3760()).method_14571())
                players.put(p.method_5477().getString(), p.method_24515());

        ServerPlayNetworking.send(player, new OpenRailwayMapPayload(stations, players));
    }

    public static void sendUpdatePacket(class_3222 player) {
        Map<String, class_2338> players = new HashMap<>();
        if (player.method_5682() != null)
            for (class_3222 p : (player.method_5682().method_3760()).method_14571())
                players.put(p.method_5477().getString(), p.method_24515());

        ServerPlayNetworking.send(player, new MapUpdatePayload(players));
    }
}
