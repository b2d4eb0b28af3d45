/*
 * Holds a read-only snapshot of one part rail's settings for its screen. It is filled either from
 * a decoded PartRailDataPayload or straight from a PartRailBlockEntity. Both routes go through the
 * position-only constructor, which binds the handler to PART_RAIL_SCREEN_HANDLER, and then copy
 * the same six values. There is no setter, so later changes to the block entity do not reach a
 * handler that is already open.
 */
package com.fenvirel.zzzs.screen;

import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntity;
import com.fenvirel.zzzs.network.PartRailDataPayload;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class PartRailScreenHandler extends class_1703 {
    // 用于存储 BE 数据的字段

    private final class_2338 pos;
    // 你可以添加其他你想要显示的字段
    private int carriageCount;
    private double initialSpeed;
    private int departureInterval;
    private String destination;
    private boolean isInfinite;
    private int trainCount;

    public PartRailScreenHandler(int syncId, class_1661 inventory, PartRailDataPayload payload) {
        // 客户端构造函数，通过数据包初始化
        this(syncId, inventory, payload.pos());
        this.carriageCount = payload.carriageCount();
        this.initialSpeed = payload.initialSpeed();
        this.departureInterval = payload.departureInterval();
        this.destination = payload.destination();
        this.isInfinite = payload.isInfinite();
        this.trainCount = payload.trainCount();
    }

    public PartRailScreenHandler(int syncId, class_1661 inventory, PartRailBlockEntity blockEntity) {
        // 服务端构造函数，直接从 BE 初始化
        this(syncId, inventory, blockEntity.method_11016());
        this.carriageCount = blockEntity.getCarriageCount();
        this.initialSpeed = blockEntity.getInitialSpeed();
        this.departureInterval = blockEntity.getDepartureInterval();
        this.destination = blockEntity.getDestination();
        this.isInfinite = blockEntity.isInfinite();
        this.trainCount = blockEntity.getTrainCount();
    }

    /**
     * Used on its own, this leaves every setting at its Java default: 0 for the counts and
     * interval, 0.0 for speed, null for destination and false for isInfinite.
     */
    public PartRailScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModScreens.PART_RAIL_SCREEN_HANDLER, syncId);
        this.pos = pos;
    }

    /**
     * Returns the constant class_1799.field_8037 for every player and slot.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
    /**
     * Returns true for every player; this handler checks neither distance nor the block.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }

    // getters
    public int getCarriageCount() { return carriageCount; }
    public double getInitialSpeed() { return initialSpeed; }
    public int getDepartureInterval() { return departureInterval; }
    public String getDestination() { return destination; }
    public boolean isInfinite() { return isInfinite; }
    public int getTrainCount() { return trainCount; }
}
