// Stand-in for Blocks (Minecraft), only what this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10167 = register("rail", new Rail(class_4970.class_2251.method_9637().method_9634().method_9632(0.7f)));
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

    /** The plain rail: straight by default, follows whatever it is placed into. */
    private static final class Rail extends class_2241 {
        Rail(class_4970.class_2251 settings) {
            super(false, settings);
            method_9590(field_10647.method_11664()
                    .method_11657(class_2741.field_12507, class_2768.field_12665)
                    .method_11657(field_27096, false));
        }

        @Override
        protected MapCodec<Rail> method_53969() {
            return method_54094(Rail::new);
        }

        @Override
        public class_2769<class_2768> method_9474() {
            return class_2741.field_12507;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_12507, field_27096);
        }
    }
}
