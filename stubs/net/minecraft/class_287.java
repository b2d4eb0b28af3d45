// Stand-in for BufferBuilder (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Collects vertices (position after the matrix, colour, normal); drawing them hands them to HostRender. */
public class class_287 implements class_4588 {
    private final String layer;
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<HostRender.Vertex> vertices = new ArrayList<>();
    private HostRender.Vertex current;
    private boolean ended;

    class_287(String layer, class_293.class_5596 mode, class_293 format) {
        this.layer = layer;
        this.mode = mode;
        this.format = format;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        if (ended) throw new IllegalStateException("Not building!");
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        current = new HostRender.Vertex(layer, p.x + HostRender.cameraX, p.y + HostRender.cameraY, p.z + HostRender.cameraZ);
        vertices.add(current);
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        // Rounds each channel, so 0.5 gives 128, where Minecraft floors 127.5 to 127.
        return method_1336(Math.round(red * 255f), Math.round(green * 255f), Math.round(blue * 255f), Math.round(alpha * 255f));
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        HostRender.Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.normal.transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0f) n.normalize();
        HostRender.Vertex v = current();
        v.normalX = n.x;
        v.normalY = n.y;
        v.normalZ = n.z;
        return this;
    }

    public class_9801 method_60800() {
        if (ended) throw new IllegalStateException("Not building!");
        ended = true;
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(layer, mode, format, List.copyOf(vertices));
    }

    boolean isEmpty() {
        return vertices.isEmpty();
    }

    private HostRender.Vertex current() {
        if (current == null) throw new IllegalStateException("No vertex started");
        return current;
    }
}
