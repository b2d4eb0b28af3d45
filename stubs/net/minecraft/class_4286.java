// Stand-in for CheckboxWidget (Minecraft), only what this mod uses.
package net.minecraft;

/** A box with a label: a click in bounds toggles it. */
public class class_4286 extends class_339 {
    private boolean checked;

    private class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.checked = checked;
    }

    public static class_8931 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8931(message, textRenderer);
    }

    public boolean method_20372() {
        return checked;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // Toggling plays no click sound and calls no change callback, while Minecraft's checkbox
        // does both.
        checked = !checked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (field_22763 && visible && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            checked = !checked;
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427(), box = height;
        context.method_25294(x, y, x + box, y + box, 0xFF000000);
        context.method_49601(x, y, box, box, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (checked) {
            context.method_25294(x + 4, y + 4, x + box - 4, y + box - 4, 0xFFFFFFFF);
        }
        context.method_51439(class_327.get(), getMessage(), x + box + 4, y + (box - 8) / 2, 0xE0E0E0, true);
    }

    public static class class_8931 {
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x;
        private int y;
        private boolean checked;

        class_8931(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        public class_8931 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8931 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_4286 method_54788() {
            int box = textRenderer.field_2000 + 8;
            int width = box + 4 + textRenderer.method_1727(message.getString());
            return new class_4286(x, y, width, box, message, checked);
        }
    }
}
