// Stand-in for AlwaysSelectedEntryListWidget (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vertical list of entries, one row of itemHeight pixels each, rows 220 pixels wide centred in
 * the widget; a click goes to the entry under the mouse, which then becomes the selected one.
 */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
    private static final int ROW_WIDTH = 220;
    protected final class_310 client;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private double scroll;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.client = client;
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** The focused (selected) entry, or null. */
    public E method_25336() {
        return selected;
    }

    /** Host: the entries, in order. */
    public List<E> entries() {
        return Collections.unmodifiableList(entries);
    }

    private int rowLeft() {
        return method_46426() + width / 2 - ROW_WIDTH / 2 + 2;
    }

    private int rowTop(int index) {
        return method_46427() + 4 - (int) scroll + index * itemHeight;
    }

    private E entryAt(double mouseX, double mouseY) {
        // Rows are hit from rowLeft across 220 pixels, which is 2 pixels to the right of the span
        // Minecraft's list centres on the widget.
        if (!isMouseOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + ROW_WIDTH) {
            return null;
        }
        int rel = (int) Math.floor(mouseY - method_46427() - 4 + scroll);
        int index = rel < 0 ? -1 : rel / itemHeight;
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** Host: the centre of the first entry whose narration reads {@code text}, or null. */
    public double[] centerOf(String text) {
        for (int i = 0; i < entries.size(); i++) {
            if (text.equals(entries.get(i).method_37006().getString())) {
                return new double[] {rowLeft() + ROW_WIDTH / 2.0, rowTop(i) + (itemHeight - 4) / 2.0};
            }
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button reaches the entry here, and the entry always accepts it, so a right
        // click selects a row; Minecraft's list only handles the left button.
        E entry = entryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            if (selected != null && selected != entry) {
                selected.setFocused(false);
            }
            selected = entry;
            entry.setFocused(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        double max = Math.max(0, entries.size() * itemHeight + 4 - height);
        scroll = Math.max(0, Math.min(max, scroll - verticalAmount * itemHeight / 2.0));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return selected != null && selected.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_44379(x, y, x + width, y + height);
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight < y || top > y + height) {
                continue;
            }
            E entry = entries.get(i);
            boolean hovered = entryAt(mouseX, mouseY) == entry;
            if (entry == selected) {
                context.method_49601(rowLeft() - 2, top - 2, ROW_WIDTH, itemHeight, 0xFFFFFFFF);
            }
            entry.method_25343(context, i, top, rowLeft(), ROW_WIDTH - 4, itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
        context.method_44380();
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        private boolean focused;

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract class_2561 method_37006();

        /** A click on a row selects it. */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            return true;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean isFocused() {
            return focused;
        }
    }
}
