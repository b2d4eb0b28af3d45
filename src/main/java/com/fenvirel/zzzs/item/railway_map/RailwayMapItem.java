package com.fenvirel.zzzs.item.railway_map;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Using the map asks the server to send the stations and players, which opens the map screen.
 */
public class RailwayMapItem extends class_1792 {
    public RailwayMapItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the server sends the packet. Both sides then return the parent's result unchanged.
        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            RailwayMapNetworkHandler.sendOpenMapPacket(serverPlayer);
        }
        return super.method_7836(world, user, hand);
    }
}
