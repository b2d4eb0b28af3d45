// Stand-in for EntityRenderer (Minecraft), only what this mod uses.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /**
     * Ignores the context; Minecraft's keeps its dispatcher and text renderer.
     */
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_4065(T entity);
}
