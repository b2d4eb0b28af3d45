// Stand-in for ClientPlayerEntity (Minecraft), only what this mod uses.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, class_638 world, String name) {
        super(world, name);
        this.client = client;
    }
}
