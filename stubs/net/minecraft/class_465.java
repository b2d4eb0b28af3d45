// Stand-in for HandledScreen (Minecraft), only what this mod uses.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * A screen bound to a screen handler; its panel (backgroundWidth x backgroundHeight) is centred.
 * Closing it tells the server, which then gives the player back its own inventory handler.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_1661 playerInventory;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    /** Top-left corner of the panel. */
    protected int x;
    protected int y;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
    }

    @Override
    protected void method_25426() {
        this.x = (field_22789 - field_2792) / 2;
        this.y = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Background and widgets, then the foreground drawn relative to the panel's corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.offsetX += x;
        context.offsetY += y;
        try {
            method_2388(context, mouseX, mouseY);
        } finally {
            context.offsetX -= x;
            context.offsetY -= y;
        }
    }

    /** The inventory key (E) closes the screen when no child took it, as in the game. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // This uses a fixed key code, whereas the game checks the inventory key binding, so a
        // rebound key is ignored here.
        if (keyCode == 69) {
            method_25419();
            return true;
        }
        return false;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
    }

    /** No slots in these screens, so no tooltip. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }

    @Override
    public void method_25419() {
        ClientPlayNetworking.sendClose(field_2797.syncId);
        if (field_22787 != null && field_22787.field_1724 != null) {
            field_22787.field_1724.field_7512 = class_1703.playerHandler(field_22787.field_1724);
        }
        super.method_25419();
    }
}
