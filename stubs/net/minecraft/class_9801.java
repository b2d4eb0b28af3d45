// Stand-in for BuiltBuffer (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.List;

public final class class_9801 {
    final String layer;
    final class_293.class_5596 mode;
    final class_293 format;
    /**
     * A vertex list, not Minecraft's native buffer.
     */
    final List<HostRender.Vertex> vertices;

    class_9801(String layer, class_293.class_5596 mode, class_293 format, List<HostRender.Vertex> vertices) {
        this.layer = layer;
        this.mode = mode;
        this.format = format;
        this.vertices = vertices;
    }
}
