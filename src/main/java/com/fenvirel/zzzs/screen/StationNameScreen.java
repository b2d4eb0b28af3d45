/*
 * Presents a name field filled from StationNameScreenHandler and a save button, both centred. The
 * button, Enter or numpad Enter reads the field and sends a StationNamePayload with the handler's
 * block position and that text. Escape, and keys pressed while the field is unfocused, go to the
 * parent screen.
 */
package com.fenvirel.zzzs.screen;

import com.fenvirel.zzzs.network.StationNamePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Edits the name of a station information block; Save or Enter sends it to the server.
 */
public class StationNameScreen extends class_465<StationNameScreenHandler> {
    private class_342 nameField;
    private class_4185 saveButton;

    public StationNameScreen(StationNameScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = (this.field_22789 - 150) / 2;
        // x and y centre the 150 by 20 field; a 320 by 200 screen puts it at 85, 90 and the button
        // at 85, 120.
        int y = (this.field_22790 - 20) / 2;

        this.nameField = new class_342(this.field_22793, x, y, 150, 20, class_2561.method_30163("Station Name"));
        // Opens with the current name, so saving unchanged resends it.
        this.nameField.method_1852(this.field_2797.getStationName());
        this.method_37063(this.nameField);

        this.saveButton = class_4185.method_46430(class_2561.method_43471("gui.zzzs.save"), button -> save())
                .method_46434(x, y + 30, 150, 20)
                .method_46431();
        this.method_37063(this.saveButton);
    }

    private void save() {
        // Whatever the field holds is sent, empty text included; nothing here checks it.
        String name = this.nameField.method_1882();
        ClientPlayNetworking.send(new StationNamePayload(this.field_2797.getPos(), name));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The title is drawn centred 40 above the middle, above the field, which starts 10 above
        // it.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The background is rendered in render()
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Checked first, so Enter saves even while the field has focus.
        if (keyCode == 257 /* ENTER */ || keyCode == 335 /* NUMPAD ENTER */) {
            save();
            return true;
        }
        // The focused field keeps every key but Escape, so the inventory key types its letter
        // instead of closing the screen.
        if (keyCode != 256 && this.nameField.method_20315()) {
            // The key is reported handled whatever the field does with it.
            this.nameField.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        // Reached for Escape, or for any key when the field is unfocused.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
