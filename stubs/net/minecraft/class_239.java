// Stand-in for HitResult (Minecraft), only what this mod uses.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    /** getType */
    public abstract class_240 method_17783();

    public enum class_240 {
        /**
         * Only BLOCK, where Minecraft also has MISS and ENTITY.
         */
        field_1332 // BLOCK
    }
}
