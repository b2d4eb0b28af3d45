// Stand-in for ItemEntity (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1542 extends class_1297 {
    public static final class_1299<class_1542> TYPE =
            class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f).build();

    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(TYPE, world);
        method_5814(x, y, z);
        this.stack = stack.copy();
    }

    public class_1799 getStack() {
        return stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Unlike the game's item entity, no Item tag is written or read, so the stack is not kept
     * through NBT.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    void copyExtraTo(class_1297 clientCopy) {
        ((class_1542) clientCopy).stack = stack.copy();
    }
}
