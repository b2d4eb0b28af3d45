// Stand-in for RenderLayer (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1921 {
    /**
     * This layer has only a draw mode and format, with no line width.
     */
    private static final class_1921 LINES = new class_1921("lines", class_293.class_5596.field_27377, class_290.field_29337);

    private final String name;
    final class_293.class_5596 mode;
    final class_293 format;

    protected class_1921(String name, class_293.class_5596 mode, class_293 format) {
        this.name = name;
        this.mode = mode;
        this.format = format;
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    @Override
    public String toString() {
        return name;
    }
}
