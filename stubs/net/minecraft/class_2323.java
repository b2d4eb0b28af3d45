// Stand-in for DoorBlock (Minecraft), only what this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2323 extends class_2248 {
    public static final class_2746 field_10945 = new class_2746("open");
    public static final class_2754<class_2756> field_10946 = class_2754.of("half", class_2756.class);

    private final class_8177 blockSetType;

    public class_2323(class_8177 blockSetType, class_4970.class_2251 settings) {
        super(settings);
        this.blockSetType = blockSetType;
        method_9590(field_10647.method_11664()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(field_10945, false)
                .method_11657(field_10946, class_2756.field_12607));
    }

    @Override
    protected MapCodec<? extends class_2323> method_53969() {
        return method_54094(settings -> new class_2323(blockSetType, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, field_10945, field_10946);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Minecraft returns null at the top of the world or when the block above cannot be
        // replaced, and also sets hinge and powered; this stub sets only the facing and never
        // returns null.
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042());
    }

    /** Placing the lower half also sets the upper half above it. */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        world.method_8652(pos.method_10084(), state.method_11657(field_10946, class_2756.UPPER), 3);
    }

    /** A hand toggles both halves, except on doors whose set cannot be opened by hand (iron). */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!blockSetType.canOpenByHand()) {
            return class_1269.field_5811;
        }
        boolean open = !state.method_11654(field_10945);
        // Unlike Minecraft, no open or close sound is played here and no game event is emitted.
        world.method_8652(pos, state.method_11657(field_10945, open), 10);
        class_2338 otherPos = otherHalf(state, pos);
        class_2680 other = world.method_8320(otherPos);
        if (other.method_27852(this) && other.method_11654(field_10946) != state.method_11654(field_10946)) {
            world.method_8652(otherPos, other.method_11657(field_10945, open), 10);
        }
        return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
    }

    /** Removing one half removes the other. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!newState.method_27852(this)) {
            class_2338 otherPos = otherHalf(state, pos);
            class_2680 other = world.method_8320(otherPos);
            if (other.method_27852(this) && other.method_11654(field_10946) != state.method_11654(field_10946)) {
                world.method_8652(otherPos, class_2246.field_10124.method_9564(), 3);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    /** As the game's neighbour update does: when one half of a door changes, the other half takes its state. */
    void followOtherHalf(class_1937 world, class_2338 pos, class_2680 state) {
        class_2338 otherPos = otherHalf(state, pos);
        class_2680 other = world.method_8320(otherPos);
        if (other.method_27852(this) && other.method_11654(field_10946) != state.method_11654(field_10946)) {
            world.method_8652(otherPos, state.method_11657(field_10946, other.method_11654(field_10946)), 3);
        }
    }

    private static class_2338 otherHalf(class_2680 state, class_2338 pos) {
        return state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
    }
}
