// Stand-in for EntityRendererFactory (Minecraft), only what this mod uses.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
        public class_5618() {
        }
    }
}
