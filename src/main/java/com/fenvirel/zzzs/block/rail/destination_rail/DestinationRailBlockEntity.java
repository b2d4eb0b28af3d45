/*
 * Holds a rail's destination name, mirrors it into the world's DestinationWorldData under this
 * block position, and keeps the rail's chunk ticketed while it ticks. The name reaches clients in
 * the block update and initial chunk NBT, and in the payload that opens the naming screen. Renames
 * come back through setDestinationName. The name starts empty, and an empty name is never
 * registered.
 */
package com.fenvirel.zzzs.block.rail.destination_rail;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.data.DestinationWorldData;

import java.util.Comparator;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class DestinationRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<DestinationRailPayload> {

    /**
     * Chunk ticket type whose entries are ordered by the packed long of the block position, so
     * tickets from different rails in one chunk stay distinct.
     */
    public static final class_3230<class_2338> DESTINATION_RAIL_TICKET = class_3230.method_14291("zzzs_destination_rail", Comparator.comparingLong(class_2338::method_10063));

    private String destinationName = "";

    public DestinationRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.DESTINATION_RAIL_BE, pos, state);
    }

    public String getDestinationName() {
        return this.destinationName;
    }

    public void setDestinationName(String destinationName) {
        // The old entry is removed before the new one is added, so a rename never leaves this
        // position under two names, and an empty name only removes it. On a client world the
        // shared data is untouched and only the field changes.
        if (this.field_11863 instanceof class_3218 serverWorld) {
            DestinationWorldData data = DestinationWorldData.get(serverWorld);
            data.removeDestination(this.field_11867);
            if (!destinationName.isEmpty()) {
                data.addDestination(destinationName, this.field_11867);
            }
        }

        this.destinationName = destinationName;
        // Marks the entity dirty so the new name is saved.
        this.method_5431();
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.field_9236) return;

        // Keep the chunk loaded while the rail exists
        if (world instanceof class_3218 serverWorld) {
            // The ticket is added again on every server tick with distance 2 around this chunk.
            // The position argument identifies the ticket through the comparator above.
            serverWorld.method_14178().method_17297(DESTINATION_RAIL_TICKET, new class_1923(pos), 2, pos);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("DestinationName", this.destinationName);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A tag without the key keeps the current name instead of clearing it.
        if (nbt.method_10545("DestinationName")) {
            this.destinationName = nbt.method_10558("DestinationName");
        }
    }

    @Override
    public DestinationRailPayload getScreenOpeningData(class_3222 player) {
        // Sent to the client when the screen opens, where the payload constructor of
        // DestinationRailScreenHandler rebuilds the handler from it.
        return new DestinationRailPayload(this.field_11867, this.destinationName);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.destination_rail");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The server-side handler is built from the same position and name as the opening payload,
        // so both sides agree on pos.
        return new DestinationRailScreenHandler(syncId, playerInventory, this.field_11867, this.destinationName);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Initial chunk data carries the full NBT written by method_11007, including
        // DestinationName, so clients learn the name without opening the screen.
        return this.method_38244(registryLookup);
    }
}
