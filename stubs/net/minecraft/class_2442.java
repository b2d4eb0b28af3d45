// Stand-in for PoweredRailBlock (Minecraft), only what this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2442 extends class_2241 {
    public class_2442(class_4970.class_2251 settings) {
        super(true, settings);
        method_9590(field_10647.method_11664()
                .method_11657(class_2741.field_12507, class_2768.field_12665)
                .method_11657(field_27096, false));
    }

    @Override
    protected MapCodec<? extends class_2442> method_53969() {
        return method_54094(class_2442::new);
    }

    @Override
    public class_2769<class_2768> method_9474() {
        return class_2741.field_12507;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Minecraft also gives powered rails a powered property; this stub does not.
        builder.method_11667(class_2741.field_12507, field_27096);
    }
}
