/*
 * Lists the floors received from the server as a column of buttons, one per FloorData. Choosing a
 * floor sends that floor's y value together with the elevator's position. init builds a
 * FloorListWidget that wraps each FloorData in a FloorEntry. Each entry's button callback reaches
 * back into the enclosing screen to read elevatorPos and to close that screen. Each entry places
 * its button again on every render, so the 0,0 position set when the button is built is never
 * where it is drawn.
 */
package com.fenvirel.zzzs.block.elevator.screen;

import com.fenvirel.zzzs.block.elevator.network.MoveElevatorPayload;
import com.fenvirel.zzzs.block.elevator.network.OpenElevatorSelectScreenPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * 电梯选层界面
 * 显示可用楼层列表，允许玩家选择目标楼层
 */
public class ElevatorSelectScreen extends class_437 {
    private final class_2338 elevatorPos;
    private final List<OpenElevatorSelectScreenPayload.FloorData> floors;
    private FloorListWidget list;

    public ElevatorSelectScreen(class_2338 elevatorPos, List<OpenElevatorSelectScreenPayload.FloorData> floors) {
        super(class_2561.method_43470("Select Floor"));
        this.elevatorPos = elevatorPos;
        this.floors = floors;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // 创建楼层列表框
        // 参数: 客户端实例, 宽度, 高度, y起始位置, 项目高度, 条目列表
        list = new FloorListWidget(this.field_22787, this.field_22789, this.field_22790 - 64, 32, 24, floors);
        // The list spans the full width and the height minus 64, starting at y 32, with 24-pixel
        // rows. On a 240-high screen it covers y 32 to 208, leaving the top band for the title
        // drawn at y 15.
        this.method_37063(list);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * 楼层列表框组件
     */
    class FloorListWidget extends class_4280<FloorEntry> {
        public FloorListWidget(class_310 client, int width, int height, int y, int itemHeight,
                List<OpenElevatorSelectScreenPayload.FloorData> floors) {
            super(client, width, height, y, itemHeight);

            // 添加楼层条目
            for (OpenElevatorSelectScreenPayload.FloorData floor : floors) {
                // Entries are added in the order the list was received, so on-screen order matches
                // the order the server sent.
                this.method_25321(new FloorEntry(floor));
            }
        }

        @Nullable
        public class_364 method_25399() {
            // Passes on whatever the parent's method_25336 returns, which may be null.
            return super.method_25336();
        }
    }

    /**
     * 楼层列表条目
     * 每个条目显示一个按钮，用于触发楼层移动
     */
    class FloorEntry extends class_4280.class_4281<FloorEntry> {
        private final OpenElevatorSelectScreenPayload.FloorData floor;
        private final class_4185 button;

        public FloorEntry(OpenElevatorSelectScreenPayload.FloorData floor) {
            this.floor = floor;
            // The callback sends the move request for this floor's y value and then closes the
            // outer ElevatorSelectScreen, not just the list. The button is 200 by 20, which fits
            // inside the 24-pixel row.
            this.button = class_4185.method_46430(class_2561.method_43470(floor.name()), b -> {
                ClientPlayNetworking.send(new MoveElevatorPayload(elevatorPos, floor.y()));
                ElevatorSelectScreen.this.method_25419();
            }).method_46434(0, 0, 200, 20).method_46431();
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // 居中按钮在条目中
            // 按钮宽度为200，我们将其定位在中心 (entryWidth - 200) / 2
            this.button.method_46421(x + (entryWidth - 200) / 2);
            // The button's top lines up with the row's top. With an entryWidth of 220, its left
            // edge lands at x + 10.
            this.button.method_46419(y);
            this.button.method_25394(context, mouseX, mouseY, tickDelta);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The button gets the click first; only if it declines does the entry fall back to the
            // parent's handling.
            if (this.button.method_25402(mouseX, mouseY, button)) {
                return true;
            }
            return super.method_25402(mouseX, mouseY, button);
        }

        @Override
        public class_2561 method_37006() {
            // Narration uses the floor name, the same text shown on the button.
            return class_2561.method_43470(floor.name());
        }
    }
}
