// Stand-in for Screen (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A GUI screen: its children get the input in order (the first that takes a click gets the focus;
 * keys and typed characters go to the focused child). Host input helpers draw a frame first, as
 * the game does before any input reaches a screen.
 */
public abstract class class_437 implements class_364 {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Host: called by setScreen: size, client and text renderer, then {@link #method_25426}. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = class_327.get();
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        setFocusedChild(null);
        method_25426();
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) {
        setFocusedChild(element);
    }

    private void setFocusedChild(class_364 element) {
        if (focused != null && focused != element) {
            focused.setFocused(false);
        }
        focused = element;
        if (element != null) {
            element.setFocused(true);
        }
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /** Colour of the full-screen fill that stands for the blurred, dimmed world behind a screen. */
    public static final int BACKGROUND = 0x80101010;

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, BACKGROUND);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 widget) {
                widget.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) {
                    setFocusedChild(child);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // There is no dragging flag, so the focused child gets any left-button drag; the game
        // passes it on only after a click on that child started the drag.
        return focused != null && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            // Each hovered child is tried in turn, whereas the game offers the scroll only to the
            // first child under the mouse.
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes even when method_25421 returns false, unlike the game's Screen, which
        // checks it first and also moves focus on Tab.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        return focused != null && focused.charTyped(chr, modifiers);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return true;
    }

    // ---- Host: reading and driving the screen ----

    /** The children, in the order they were added. */
    public List<class_364> children() {
        return Collections.unmodifiableList(children);
    }

    /** Draws one frame (mouse outside the screen) into a fresh DrawContext and returns it. */
    public class_332 draw() {
        return draw(-1, -1);
    }

    public class_332 draw(int mouseX, int mouseY) {
        class_332 context = new class_332();
        method_25394(context, mouseX, mouseY, 0f);
        return context;
    }

    /** The first widget child whose message reads {@code text}, or null. */
    public class_339 findWidget(String text) {
        for (class_364 child : children) {
            if (child instanceof class_339 w && w.getMessage() != null && text.equals(w.getMessage().getString())) {
                return w;
            }
        }
        return null;
    }

    public boolean click(double mouseX, double mouseY) {
        draw((int) mouseX, (int) mouseY);
        return method_25402(mouseX, mouseY, 0);
    }

    /** Clicks the centre of the widget (or list entry) whose text reads {@code text}; fails loudly if none. */
    public boolean click(String text) {
        draw();
        class_339 w = findWidget(text);
        if (w != null) {
            return click(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.getHeight() / 2.0);
        }
        for (class_364 child : children) {
            if (child instanceof class_4280<?> list) {
                double[] c = list.centerOf(text);
                if (c != null) {
                    return click(c[0], c[1]);
                }
            }
        }
        throw new IllegalArgumentException("No widget or entry reads \"" + text + "\" on " + getClass().getSimpleName());
    }

    /** Types each character as the keyboard does: the key's press (letters and digits), then {@link #charTyped}. */
    public void type(String text) {
        draw();
        text.chars().forEach(c -> {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                method_25404(Character.toUpperCase(c), 0, 0);
            }
            charTyped((char) c, 0);
        });
    }

    public boolean pressKey(int keyCode) {
        draw();
        return method_25404(keyCode, 0, 0);
    }

    public boolean scroll(double mouseX, double mouseY, double verticalAmount) {
        draw((int) mouseX, (int) mouseY);
        return method_25401(mouseX, mouseY, 0, verticalAmount);
    }

    public boolean drag(double mouseX, double mouseY, double deltaX, double deltaY) {
        draw((int) mouseX, (int) mouseY);
        return method_25403(mouseX, mouseY, 0, deltaX, deltaY);
    }
}
