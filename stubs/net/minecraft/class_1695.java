// Stand-in for MinecartEntity (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1695 extends class_1688 {
    public class_1695(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1689 method_7518() {
        return class_1689.field_7674;
    }

    /** A rideable cart takes the player on a right-click (server side). */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (player.method_21823() || method_5782()) {
            return class_1269.field_5811;
        }
        if (!method_37908().field_9236) {
            return player.method_5804(this) ? class_1269.field_21466 : class_1269.field_5811;
        }
        return class_1269.field_5812;
    }
}
