/*
 * Block entity that stores an optional route UUID for one set-route rail. The value goes three
 * ways: into the world save through method_11007 and method_11014, to clients with chunk data and
 * update packets through method_16887 and method_38235, and into the screen. For the screen it is
 * both the opening payload sent to the client and the server-side handler built by createMenu.
 * Apart from loading, setRouteId is the only writer.
 */
package com.fenvirel.zzzs.block.rail.set_route_rail;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.network.SetRouteRailPayload;
import com.fenvirel.zzzs.screen.SetRouteRailScreenHandler;

import java.util.Optional;
import java.util.UUID;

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

public class SetRouteRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<SetRouteRailPayload> {
    /**
     * Empty means no route is set.
     */
    private Optional<UUID> routeId = Optional.empty();

    public SetRouteRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.SET_ROUTE_RAIL_BE, pos, state);
    }

    public void setRouteId(Optional<UUID> routeId) {
        this.routeId = routeId;
        // Marks the entity changed so the chunk is saved with the new id.
        method_5431();
    }

    public Optional<UUID> getRouteId() {
        return routeId;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11007(nbt, wrapperLookup);
        // An empty id writes no key, and method_11014 reads a missing key back as empty.
        if (routeId.isPresent()) {
            nbt.method_25927("RouteId", routeId.get());
        }
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11014(nbt, wrapperLookup);
        if (nbt.method_10545("RouteId")) {
            routeId = Optional.of(nbt.method_25926("RouteId"));
        } else {
            // Resetting here matters when NBT without the key is loaded onto an existing entity,
            // such as an update packet after the route was cleared. Without it, the old id would
            // linger.
            routeId = Optional.empty();
        }
    }

    @Override
    public SetRouteRailPayload getScreenOpeningData(class_3222 player) {
        return new SetRouteRailPayload(field_11867, routeId);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.set_route_rail");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new SetRouteRailScreenHandler(syncId, playerInventory, field_11867, routeId);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 wrapperLookup) {
        return method_38244(wrapperLookup);
    }
}
