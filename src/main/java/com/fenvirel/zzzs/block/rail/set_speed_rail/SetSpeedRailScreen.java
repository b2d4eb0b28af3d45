/*
 * Client screen that edits a set-speed rail's speed through one text field and a save button, both
 * centred on the screen. The field starts from the handler's speed, and every edit re-parses the
 * text to enable or disable the button. Saving, by button or Enter, sends a SetSpeedRailPayload
 * with the handler's position and closes the screen. No background is drawn; method_25394 adds the
 * title and a unit label.
 */
package com.fenvirel.zzzs.block.rail.set_speed_rail;

import com.fenvirel.zzzs.network.SetSpeedRailPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class SetSpeedRailScreen extends class_465<SetSpeedRailScreenHandler> {
    private class_342 speedField;
    private class_4185 saveButton;

    public SetSpeedRailScreen(SetSpeedRailScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int fieldWidth = 150;
        int fieldHeight = 20;

        int x = (this.field_22789 - fieldWidth) / 2;
        // On a 400 by 300 screen the field sits at x 125, y 140, and the button goes 30 pixels
        // lower at y 170.
        int y = (this.field_22790 - fieldHeight) / 2;

        // Speed input field
        speedField = new class_342(
                this.field_22793,
                x, y,
                fieldWidth, fieldHeight,
                class_2561.method_43471("gui.zzzs.speed")
        );
        speedField.method_1852(String.valueOf(this.field_2797.getSpeed()));
        // The listener is attached after the initial text is set, so onSpeedChanged does not run
        // while saveButton is still unassigned on the first init.
        speedField.method_1863(this::onSpeedChanged);
        this.method_37063(speedField);

        // Save button
        saveButton = class_4185.method_46430(
                        class_2561.method_43471("gui.zzzs.save"),
                        button -> save())
                .method_46434(x, y + 30, fieldWidth, fieldHeight)
                .method_46431();
        this.method_37063(saveButton);
    }

    private void onSpeedChanged(String text) {
        try {
            // The parser also accepts forms such as "1e3" or "NaN", so those keep the button
            // enabled.
            Double.parseDouble(text); // 验证输入是否为数字
            saveButton.field_22763 = true;
        } catch (NumberFormatException e) {
            saveButton.field_22763 = false;
        }
    }

    private void save() {
        try {
            double speed = Double.parseDouble(speedField.method_1882());
            ClientPlayNetworking.send(new SetSpeedRailPayload(this.field_2797.getPos(), speed));
            // The screen closes only after a successful parse; unparsable text leaves it open and
            // sends nothing.
            this.method_25419();
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Draw title
        context.method_27534(
                this.field_22793,
                this.field_22785,
                this.field_22789 / 2,
                this.field_22790 / 2 - 40,
                0xFFFFFF
        );

        // Draw speed unit
        context.method_51433(
                this.field_22793,
                "m/s",
                speedField.method_46426() + speedField.method_25368() + 5,
                speedField.method_46427() + 6,
                0xFFFFFF,
                true
        );

        // Draw tooltips
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // No background to draw
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter saves only while the button is enabled; otherwise the key goes to the default
        // handling.
        if (keyCode == 257 || keyCode == 335) { // ENTER and numpad ENTER
            if (saveButton.field_22763) {
                save();
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
