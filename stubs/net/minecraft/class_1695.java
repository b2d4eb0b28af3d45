// Stand-in for MinecartEntity (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1695 extends class_1688 {
    public class_1695(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
