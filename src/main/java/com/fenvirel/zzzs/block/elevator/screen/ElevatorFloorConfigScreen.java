/*
 * Shows a small screen for renaming one floor: a text field prefilled with the current name, a
 * Save button below it, and the title drawn above both. The block position and starting name come
 * from the constructor and never change. Both the Save button and the Enter key go through
 * saveAndClose. It sends the field's text with the stored position in an UpdateFloorNamePayload
 * and then closes the screen. No other path in this class sends the payload. saveAndClose reads
 * nameField, so init must have run before it is called.
 */
package com.fenvirel.zzzs.block.elevator.screen;

import com.fenvirel.zzzs.block.elevator.network.UpdateFloorNamePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 电梯楼层设置界面
 * 允许玩家输入当前楼层的名称
 */
public class ElevatorFloorConfigScreen extends class_437 {
    /**
     * Sent back unchanged in the payload on save.
     */
    private final class_2338 pos;
    private final String currentName;
    private class_342 nameField;

    public ElevatorFloorConfigScreen(class_2338 pos, String currentName) {
        super(class_2561.method_43470("Edit Floor Name"));
        this.pos = pos;
        this.currentName = currentName;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.nameField = new class_342(this.field_22793, centerX - 100, centerY - 20, 200, 20,
                class_2561.method_43470("Floor Name"));
        // Prefills the existing name, then caps input at 10 characters.
        this.nameField.method_1852(this.currentName);
        this.nameField.method_1880(10);
        this.method_37063(this.nameField);
        this.method_48265(this.nameField);

        // On a 400x300 screen, centerX is 200 and centerY is 150, so the field spans x 100 to 300
        // at y 130. This button sits 30 pixels lower, at y 160.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> saveAndClose())
                .method_46434(centerX - 100, centerY + 10, 200, 20)
                .method_46431());
    }

    private void saveAndClose() {
        // 发送更新楼层名称的数据包
        ClientPlayNetworking.send(new UpdateFloorNamePayload(this.pos, this.nameField.method_1882()));
        // Sending comes first because it reads the text field that belongs to this screen.
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent draws the background and the widgets; the title goes on top of them.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40,
                0xFFFFFF);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Checked before the parent sees the key, so Enter saves instead of reaching the focused
        // text field. Returning true marks the key as consumed.
        if (keyCode == 257 || keyCode == 335) { // Enter or Numpad Enter
            saveAndClose();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
