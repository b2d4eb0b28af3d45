// Stand-in for FenceGateBlock (Minecraft), only what this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2349 extends class_2248 {
    public static final class_2746 field_11026 = new class_2746("open");

    private final class_4719 woodType;

    public class_2349(class_4719 woodType, class_4970.class_2251 settings) {
        super(settings);
        this.woodType = woodType;
        method_9590(field_10647.method_11664()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(field_11026, false));
    }

    @Override
    protected MapCodec<? extends class_2349> method_53969() {
        return method_54094(settings -> new class_2349(woodType, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Minecraft's fence gate also has powered and in-wall properties; this stub has only
        // facing and open.
        builder.method_11667(class_2741.field_12481, field_11026);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042());
    }
}
