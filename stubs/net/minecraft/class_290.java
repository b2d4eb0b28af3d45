// Stand-in for VertexFormats (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_29337 = new class_293("lines");

    private class_290() {
    }
}
