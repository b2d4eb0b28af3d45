// Stand-in for Style (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null);

    /**
     * Minecraft styles also hold bold, italic, click and hover data; here only the colour is kept.
     */
    private final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF);
    }

    class_2583 withFormatting(class_124 formatting) {
        return formatting.color == null ? this : new class_2583(formatting.color);
    }

    /** The rgb colour, or null when none is set. */
    public Integer getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(s.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(color);
    }

    @Override
    public String toString() {
        return color == null ? "Style{}" : String.format("Style{color=#%06X}", color);
    }
}
