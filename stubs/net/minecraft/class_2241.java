// Stand-in for AbstractRailBlock (Minecraft), only what this mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2241 extends class_2248 {
    public static final class_2746 field_27096 = new class_2746("waterlogged");

    /**
     * forbidCurves is ignored here, while the game keeps it to forbid curved shapes.
     */
    protected class_2241(boolean forbidCurves, class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected abstract MapCodec<? extends class_2241> method_53969();

    public abstract class_2769<class_2768> method_9474();
}
