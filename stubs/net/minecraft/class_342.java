// Stand-in for TextFieldWidget (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.function.Consumer;

/** A one-line text box: a click focuses it; typing, Backspace/Delete and the arrow keys edit it while focused. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            cursor = Math.min(cursor, text.length());
            changed();
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    /** Inserts at the cursor, cut to the room left under the max length. */
    private void write(String s) {
        int room = maxLength - text.length();
        if (room <= 0 || s.isEmpty()) {
            return;
        }
        if (s.length() > room) {
            s = s.substring(0, room);
        }
        text = text.substring(0, cursor) + s + text.substring(cursor);
        cursor += s.length();
        changed();
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // The column is counted from the start of the text at a fixed character width, because
        // this stub never scrolls the text sideways as Minecraft's field does.
        int col = (int) ((mouseX - method_46426() - 4) / class_327.CHAR_WIDTH);
        cursor = Math.max(0, Math.min(text.length(), col));
    }

    /** Visible, focused and editable: the field takes typing. */
    public boolean method_20315() {
        return visible && isFocused() && field_22763;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!isFocused() || !field_22763 || !visible || chr < ' ' || chr == 127 || chr == '\u00a7') {
            return false;
        }
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || !field_22763 || !visible) {
            return false;
        }
        // Modifiers are ignored and there is no selection, so Ctrl+Backspace removes one character
        // here rather than a word as in Minecraft, and Shift with an arrow only moves the cursor.
        switch (keyCode) {
            case 259 -> { // Backspace
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> { // Delete
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                    changed();
                }
            }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, field_22763 ? 0xE0E0E0 : 0x707070, true);
    }
}
