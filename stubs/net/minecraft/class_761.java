// Stand-in for WorldRenderer (Minecraft), only what this mod uses.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    private class_761() {
    }

    public static void method_22982(class_4587 matrices, class_4588 consumer, class_238 box, float red, float green, float blue, float alpha) {
        method_22980(matrices, consumer, box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, red, green, blue, alpha);
    }

    /** The 12 edges of the box as 24 line vertices, each pair one edge with the edge's direction as normal. */
    public static void method_22980(class_4587 matrices, class_4588 consumer, double x1, double y1, double z1, double x2, double y2, double z2,
                                    float red, float green, float blue, float alpha) {
        class_4587.class_4665 entry = matrices.method_23760();
        float[] xs = {(float) x1, (float) x2};
        float[] ys = {(float) y1, (float) y2};
        float[] zs = {(float) z1, (float) z2};
        for (float a : ys) for (float b : zs) edge(entry, consumer, xs[0], a, b, xs[1], a, b, 1, 0, 0, red, green, blue, alpha);
        for (float a : xs) for (float b : zs) edge(entry, consumer, a, ys[0], b, a, ys[1], b, 0, 1, 0, red, green, blue, alpha);
        for (float a : xs) for (float b : ys) edge(entry, consumer, a, b, zs[0], a, b, zs[1], 0, 0, 1, red, green, blue, alpha);
    }

    private static void edge(class_4587.class_4665 entry, class_4588 consumer, float ax, float ay, float az, float bx, float by, float bz,
                             float nx, float ny, float nz, float red, float green, float blue, float alpha) {
        Matrix4f m = entry.method_23761();
        consumer.method_22918(m, ax, ay, az).method_22915(red, green, blue, alpha).method_60831(entry, nx, ny, nz);
        consumer.method_22918(m, bx, by, bz).method_22915(red, green, blue, alpha).method_60831(entry, nx, ny, nz);
    }
}
