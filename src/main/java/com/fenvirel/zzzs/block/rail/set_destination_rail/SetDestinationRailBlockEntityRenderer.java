/*
 * Draws a yellow outline around every destination rail, grown slightly past the block, while the
 * local player holds the spanner in the main hand.
 */
package com.fenvirel.zzzs.block.rail.set_destination_rail;

import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_827;

public class SetDestinationRailBlockEntityRenderer implements class_827<SetDestinationRailBlockEntity> {

    public SetDestinationRailBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(SetDestinationRailBlockEntity entity, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        // 检查玩家是否手持扳手
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // Only the main hand counts.
        class_1799 stack = player.method_6047();
        if (!stack.method_31574(ModItems.SPANNER)) {
            return;
        }

        matrices.method_22903();

        // Growing by 0.01 on every side gives -0.01 to 1.01, so the lines sit just outside the
        // block faces rather than on them.
        class_238 box = new class_238(0, 0, 0, 1, 1, 1).method_1014(0.01); // 稍微扩大一点点

        // 使用固定颜色（黄色）
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());
        class_761.method_22982(matrices, buffer, box, 1.0f, 1.0f, 0.0f, 1.0f);

        matrices.method_22909();
    }

    @Override
    public boolean method_3563(SetDestinationRailBlockEntity blockEntity) {
        return true;
    }
}
