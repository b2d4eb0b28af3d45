/*
 * Block entity that holds one double speed per set-speed rail. The speed is saved under the
 * "Speed" NBT key and sent to clients both with chunk data and as the payload that opens the speed
 * screen. Apart from loading, setSpeed is the only writer, and it stores any value it is given.
 * The network receiver drops non-finite values before calling it.
 */
package com.fenvirel.zzzs.block.rail.set_speed_rail;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.network.SetSpeedRailPayload;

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

public class SetSpeedRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<SetSpeedRailPayload> {
    /**
     * Stays at zero until it is set or loaded.
     */
    private double speed = 0;

    public SetSpeedRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.SET_SPEED_RAIL_BE, pos, state);
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        // Marks the entity changed so the new speed is saved with the chunk.
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11007(nbt, wrapperLookup);
        nbt.method_10549("Speed", speed);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 wrapperLookup) {
        super.method_11014(nbt, wrapperLookup);
        // A missing key leaves the current value, so a fresh entity stays at 0.
        if (nbt.method_10545("Speed")) {
            speed = nbt.method_10574("Speed");
        }
    }

    @Override
    public SetSpeedRailPayload getScreenOpeningData(class_3222 player) {
        return new SetSpeedRailPayload(field_11867, speed);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.set_speed_rail");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The server-side handler starts from the same speed that getScreenOpeningData sends, so
        // both sides open with one value.
        return new SetSpeedRailScreenHandler(syncId, playerInventory, field_11867, speed);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 wrapperLookup) {
        return method_38244(wrapperLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
