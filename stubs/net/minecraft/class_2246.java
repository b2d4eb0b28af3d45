// Stand-in for Blocks (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    /** The stand-in powers no rails, so the plain rail is built as the powered one is. */
    public static final class_2248 field_10167 = register("rail", new class_2442(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
    public static final class_2248 field_10425 = register("powered_rail", new class_2442(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
    public static final class_2248 field_10188 = register("oak_fence_gate", new class_2349(class_4719.field_21676, class_4970.class_2251.method_9637().method_9629(2.0f, 3.0f)));

    static {
        // The game's items (block items of the blocks above among them) come right after its blocks.
        class_7923.bootstrap("net.minecraft.class_1802");
    }

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
