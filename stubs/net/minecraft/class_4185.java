// Stand-in for ButtonWidget (Minecraft), only what this mod uses.
package net.minecraft;

/** A button: a left click in bounds (or Enter/Space while focused) runs its press action when active. */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Host: press it the way a click does (only when active). */
    public void onPress() {
        // Minecraft's public onPress runs the action without checking active or visible, but this
        // stub checks both; this stub also plays no click sound, unlike Minecraft on a click or
        // key press.
        if (field_22763 && visible) {
            onPress.onPress(this);
        }
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (field_22763 && visible && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            onPress();
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = isMouseOver(mouseX, mouseY);
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + width, y + height, !field_22763 ? 0xFF2C2C2C : hovered ? 0xFF8080A0 : 0xFF6F6F6F);
        if (hovered || isFocused()) {
            context.method_49601(x, y, width, height, 0xFFFFFFFF);
        }
        class_327 tr = class_327.get();
        context.method_27534(tr, getMessage(), x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
