// Stand-in for LivingEntity (Minecraft), only what this mod uses.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float field_6212;
    public float field_6250;
    private class_1799 offHandStack = class_1799.field_8037;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public abstract class_1799 method_6047();

    /**
     * The off hand is always the empty stack here, while the game returns the item equipped in the
     * off hand.
     */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : offHandStack;
    }
}
