// Stand-in for Item (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block -> its item, filled by BlockItem.method_7713 (appendBlocks). */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    static {
        // The base game's items exist before any mod item is made.
        class_1802.bootstrap();
    }

    /**
     * Settings are ignored here, unlike the game's Item.
     */
    public class_1792(class_1793 settings) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Item.use: the plain item does nothing and passes with the stack in that hand. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.pass(user.method_5998(hand));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.getId(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }

    public static class class_1793 {
        public class_1793() {
        }
    }
}
