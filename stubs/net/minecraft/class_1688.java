// Stand-in for AbstractMinecartEntity (Minecraft), only what this mod uses.
package net.minecraft;

public abstract class class_1688 extends class_1297 {
    private static final class_2941<Integer> INT = v -> v;
    private static final class_2941<Float> FLOAT = v -> v;
    private static final class_2940<Integer> DAMAGE_WOBBLE_TICKS = class_2945.method_12791(class_1688.class, INT);
    private static final class_2940<Integer> DAMAGE_WOBBLE_SIDE = class_2945.method_12791(class_1688.class, INT);
    private static final class_2940<Float> DAMAGE_WOBBLE_STRENGTH = class_2945.method_12791(class_1688.class, FLOAT);

    protected class_1688(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DAMAGE_WOBBLE_TICKS, 0);
        builder.method_56912(DAMAGE_WOBBLE_SIDE, 1);
        builder.method_56912(DAMAGE_WOBBLE_STRENGTH, 0.0f);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    /** The wobble wears off; on a rail the cart moves along it, elsewhere by its velocity. */
    @Override
    public void method_5773() {
        int wobbleTicks = field_6011.method_12789(DAMAGE_WOBBLE_TICKS);
        if (wobbleTicks > 0) {
            method_54299(wobbleTicks - 1);
        }
        float strength = method_54294();
        if (strength > 0) {
            method_54297(Math.max(0.0f, strength - 1.0f));
        }
        class_2338 pos = method_24515();
        class_2680 state = method_37908().method_8320(pos);
        if (state.method_26204() instanceof class_2241) {
            method_7513(pos, state);
        } else {
            // Off a rail the cart gets no gravity or friction here, unlike the game.
            super.method_5773();
        }
    }

    /** Moves by the velocity, no faster than the max speed. */
    protected void method_7513(class_2338 pos, class_2680 state) {
        class_243 v = method_18798();
        double max = method_7504();
        double len = v.method_1033();
        if (len > max && len > 0) {
            v = v.method_1021(max / len);
        }
        method_5784(class_1313.field_6308, v);
    }

    /**
     * A fixed value here, while the game lowers the max speed in water.
     */
    protected double method_7504() {
        return 0.4;
    }

    public float method_54294() {
        return field_6011.method_12789(DAMAGE_WOBBLE_STRENGTH);
    }

    public void method_54297(float strength) {
        field_6011.method_12778(DAMAGE_WOBBLE_STRENGTH, strength);
    }

    public int method_54296() {
        return field_6011.method_12789(DAMAGE_WOBBLE_SIDE);
    }

    public void method_54300(int side) {
        field_6011.method_12778(DAMAGE_WOBBLE_SIDE, side);
    }

    public void method_54299(int ticks) {
        field_6011.method_12778(DAMAGE_WOBBLE_TICKS, ticks);
    }

    public enum class_1689 {
        field_7674
    }
}
