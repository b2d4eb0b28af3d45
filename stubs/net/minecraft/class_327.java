// Stand-in for TextRenderer (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/** A fixed-width font: every character is {@link #CHAR_WIDTH} pixels wide. Draws are recorded, not rasterised. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;
    private static final class_327 SHARED = new class_327();

    public final int field_2000 = 9;
    private final List<Drawn> drawn = new ArrayList<>();

    /** Host: one text renderer per run, shared by screens and block entity renderers. */
    public static class_327 get() {
        return SHARED;
    }

    /**
     * Every character is 6 pixels wide here; Minecraft measures each glyph from the font.
     */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** World text draw (block entity renderers): recorded with its position, colour and the matrix in use. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        drawn.add(new Drawn(text, x, y, color, new Matrix4f(matrix)));
        return (int) x + method_1727(text);
    }

    /** Host: every world text drawn so far (live list; clear it to start a new count). */
    public List<Drawn> drawnTexts() {
        return drawn;
    }

    public record Drawn(String text, float x, float y, int color, Matrix4f matrix) {
    }

    public enum class_6415 {
        field_33995
    }
}
