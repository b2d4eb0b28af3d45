/*
 * Keeps a position and a station name for the station name screen. The payload constructor and the
 * StationInformationBlockEntity constructor both delegate to the four-argument one, which binds
 * the handler to STATION_NAME_SCREEN_HANDLER. Either route therefore ends with the same two final
 * fields set.
 */
package com.fenvirel.zzzs.screen;

import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.network.StationNamePayload;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class StationNameScreenHandler extends class_1703 {
    // 用于存储 BE 数据的字段

    private final class_2338 pos;
    // 你可以添加其他你想要显示的字段
    private final String stationName;

    public StationNameScreenHandler(int syncId, class_1661 inventory, StationNamePayload payload) {
        // 客户端构造函数，通过数据包初始化
        this(syncId, inventory, payload.pos(), payload.stationName());
    }

    public StationNameScreenHandler(int syncId, class_1661 inventory, StationInformationBlockEntity blockEntity) {
        // 服务端构造函数，直接从 BE 初始化
        this(syncId, inventory, blockEntity.method_11016(), blockEntity.getStationName());
    }

    /**
     * Both fields are final, so the name held here stays fixed for the life of the handler.
     */
    public StationNameScreenHandler(int syncId, class_1661 inventory, class_2338 pos, String stationName) {
        super(ModScreens.STATION_NAME_SCREEN_HANDLER, syncId);

        this.pos = pos;
        this.stationName = stationName;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
    /**
     * Every player passes this check.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }

    // getters
    public String getStationName() { return stationName; }
}
