// Stand-in for MinecartEntityRenderer (Minecraft), only what this mod uses.
package net.minecraft;

public abstract class class_925<T extends class_1688> extends class_897<T> {
    /**
     * Ignores the layer; Minecraft builds the minecart model from it.
     */
    public class_925(class_5617.class_5618 context, class_5601 layer) {
        super(context);
    }
}
