// Stand-in for MinecartEntityRenderer (Minecraft), only what this mod uses.
package net.minecraft;

public class class_925<T extends class_1688> extends class_897<T> {
    private static final class_2960 TEXTURE = class_2960.method_60654("textures/entity/minecart.png");

    public class_925(class_5617.class_5618 context, class_5601 layer) {
        super(context);
    }

    @Override
    public class_2960 method_4065(T entity) {
        return TEXTURE;
    }
}
