/*
 * Client screen for a station rail's stop settings. When the handler says the rail is inside a
 * station, it shows a seconds field, a terminus checkbox and a Save button. Save sends an
 * UpdateStationRailPayload for the handler's position and closes the screen. Otherwise the screen
 * shows only a red notice, and no background is drawn in either case.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_465;

public class StationRailScreen extends class_465<StationRailScreenHandler> {
    private class_342 stopSecondsField;
    private class_4286 terminusCheckbox;

    public StationRailScreen(StationRailScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Widgets exist only inside a station, so both fields stay null otherwise; save is
        // reachable only through the Save button built here.
        if (field_2797.isInsideStation()) {
            stopSecondsField = new class_342(this.field_22793, field_22789 / 2 - 50, field_22790 / 2 - 20, 100, 20, class_2561.method_30163("Stop Seconds"));
            stopSecondsField.method_1852(String.valueOf(field_2797.getStopSeconds()));
            method_37063(stopSecondsField);

            terminusCheckbox = class_4286.method_54787(class_2561.method_30163("是否为终点站"), field_22793)
                    .method_54789(field_22789 / 2 - 50, field_22790 / 2 + 5)
                    .method_54794(field_2797.isTerminus())
                    .method_54788();
            method_37063(terminusCheckbox);

            method_37063(class_4185.method_46430(class_2561.method_30163("Save"), button -> {
                save();
                // Closes even when save sent nothing.
                this.method_25419();
            }).method_46434(field_22789 / 2 - 50, field_22790 / 2 + 30, 100, 20).method_46431());
        }
    }

    private void save() {
        try {
            // Example: "12" sends 12, while "" or "12s" throws, is caught and sends nothing,
            // though the button still closes the screen; "-5" parses and is sent as is.
            int seconds = Integer.parseInt(stopSecondsField.method_1882());
            boolean isTerminus = terminusCheckbox.method_20372();
            ClientPlayNetworking.send(new StationRailNetworkHandler.UpdateStationRailPayload(field_2797.getPos(), seconds, isTerminus));
        } catch (NumberFormatException e) {
            // Ignore
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);

        if (!field_2797.isInsideStation()) {
            context.method_25300(field_22793, "站台轨道不在车站中", field_22789 / 2, field_22790 / 2, 0xFF0000);
        } else {
            // Drawn 15 pixels above the seconds field, which starts at height / 2 - 20.
            context.method_25303(field_22793, "停靠时间(秒):", field_22789 / 2 - 50, field_22790 / 2 - 35, 0xFFFFFF);
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }
}
