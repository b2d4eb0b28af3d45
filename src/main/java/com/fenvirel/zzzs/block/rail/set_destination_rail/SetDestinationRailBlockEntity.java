/*
 * Stores one destination string per rail, persists it in NBT under the Destination key and acts as
 * the factory for the edit screen. On the server, createMenu builds the handler from the position
 * and current destination. getScreenOpeningData sends the same two values to the client, where the
 * handler is built from the payload. The initial chunk data and the update packet both carry the
 * full NBT, so clients see the stored destination.
 */
package com.fenvirel.zzzs.block.rail.set_destination_rail;

import com.fenvirel.zzzs.block.ModBlocks;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class SetDestinationRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<SetDestinationRailPayload> {
    /**
     * Starts empty and stays empty after loading NBT that has no Destination key.
     */
    private String destination = "";

    public SetDestinationRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.SET_DESTINATION_RAIL_BE, pos, state);
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Marks the entity changed so the new value is saved with the chunk; callers need not do so
     * themselves.
     */
    public void setDestination(String destination) {
        this.destination = destination;
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("Destination", destination);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // NBT without the key leaves the current value untouched instead of overwriting it with a
        // default.
        if (nbt.method_10545("Destination")) {
            destination = nbt.method_10558("Destination");
        }
    }

    /**
     * Sent to the opening client; its position and destination must match what createMenu gives
     * the server-side handler.
     */
    @Override
    public SetDestinationRailPayload getScreenOpeningData(class_3222 player) {
        return new SetDestinationRailPayload(field_11867, destination);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.set_destination_rail");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new SetDestinationRailScreenHandler(syncId, playerInventory, this.field_11867, this.destination);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
