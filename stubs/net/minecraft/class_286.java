// Stand-in for BufferRenderer (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_286 {
    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
        HostRender.draw(buffer);
    }
}
