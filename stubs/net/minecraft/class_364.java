// Stand-in for Element (Minecraft), only what this mod uses.
package net.minecraft;

/** Something on a screen that takes mouse and keyboard input. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** Host: a typed character. */
    default boolean charTyped(char chr, int modifiers) {
        return false;
    }

    /** Host: whether the point lies on this element. */
    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    /** Host: focus changes made by the parent screen. */
    default void setFocused(boolean focused) {
    }

    default boolean isFocused() {
        return false;
    }
}
