// Stand-in for DrawContext (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Records what a screen draws: fills, borders and texts with position and colour (after the
 * current offset; anything wholly outside the current scissor is dropped, fills are clipped).
 */
public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Border(int x, int y, int width, int height, int color) {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    private final List<Fill> fills = new ArrayList<>();
    private final List<Border> borders = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    /**
     * Only integer translation is tracked here, while Minecraft's matrix stack can also scale and
     * rotate what is drawn.
     */
    int offsetX;
    int offsetY;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int ax = Math.min(x1, x2) + offsetX, bx = Math.max(x1, x2) + offsetX;
        int ay = Math.min(y1, y2) + offsetY, by = Math.max(y1, y2) + offsetY;
        int[] s = scissors.peek();
        if (s != null) {
            ax = Math.max(ax, s[0]);
            ay = Math.max(ay, s[1]);
            bx = Math.min(bx, s[2]);
            by = Math.min(by, s[3]);
        }
        if (ax < bx && ay < by) {
            fills.add(new Fill(ax, ay, bx, by, color));
        }
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        if (visible(x + offsetX, y + offsetY, width, height)) {
            borders.add(new Border(x + offsetX, y + offsetY, width, height, color));
        }
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return x;
        }
        int w = textRenderer.method_1727(text);
        if (!text.isEmpty() && visible(x + offsetX, y + offsetY, w, textRenderer.field_2000)) {
            texts.add(new Text(text, x + offsetX, y + offsetY, color, shadow));
        }
        return x + w + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, colorOf(text, color), shadow);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, colorOf(text, color));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] r = {x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY};
        int[] outer = scissors.peek();
        if (outer != null) {
            r = new int[] {Math.max(r[0], outer[0]), Math.max(r[1], outer[1]), Math.min(r[2], outer[2]), Math.min(r[3], outer[3])};
        }
        scissors.push(r);
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    /** Host: everything recorded, in drawing order per kind. */
    public List<Fill> fills() {
        return fills;
    }

    public List<Border> borders() {
        return borders;
    }

    public List<Text> texts() {
        return texts;
    }

    /** Host: the strings drawn, in order. */
    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }

    /**
     * Text and borders that lie partly inside the scissor are recorded whole here, whereas
     * Minecraft clips their pixels at the scissor edge.
     */
    private boolean visible(int x, int y, int w, int h) {
        int[] s = scissors.peek();
        return s == null || (x < s[2] && x + w > s[0] && y < s[3] && y + h > s[1]);
    }

    private static int colorOf(class_2561 text, int color) {
        Integer styled = text.getStyle().getColor();
        return styled != null ? (color & 0xFF000000) | styled : color;
    }
}
