/*
 * Draws a yellow wireframe outline around a part rail block on the client, only while the local
 * player holds the spanner in the main hand. The render method stops early when the block entity
 * has no world, no player is present or the held item differs. Otherwise it pushes the matrix
 * stack, moves the origin to the block's centre and hands a line buffer to drawBox. drawBox undoes
 * that half-block shift itself, so the two steps must stay paired: the translation and the -0.5
 * offsets cancel to give corners at 0 and 1 in block space.
 */
package com.fenvirel.zzzs.block.rail.part_rail;

import com.fenvirel.zzzs.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class PartRailBlockEntityRenderer implements class_827<PartRailBlockEntity> {

    /**
     * Takes the renderer factory context but keeps nothing from it; the renderer holds no state
     * between frames.
     */
    public PartRailBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(PartRailBlockEntity entity, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        // A block entity that is not yet placed in a world has nothing to outline, so nothing is
        // drawn.
        if (entity.method_10997() == null) {
            return;
        }

        // 检查玩家是否手持扳手
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // Only the main hand counts; a spanner held in the off hand does not show the outline.
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (!stack.method_31574(ModItems.SPANNER)) {
            return;
        }

        // The push here and the matching pop below keep the centre translation from leaking into
        // whatever is drawn next with the same stack.
        matrices.method_22903();

        // 将轨道正移到中心
        matrices.method_22904(0.5, 0.5, 0.5);

        // The line layer takes vertices in pairs, one segment per pair, which is how drawBox feeds
        // it.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());

        // 直接绘制标准轨道包围盒（1x1x1）
        drawBox(matrices, buffer, 0, 0, 0, 1, 1, 1, 1.0f, 1.0f, 0.0f, 1.0f);

        matrices.method_22909();
    }

    /**
     * Emits the twelve edges of the box from (x1,y1,z1) to (x2,y2,z2) as 24 vertices, two per
     * edge, each with the given colour and a normal along the edge's axis. It expects the stack to
     * be already shifted to the block centre.
     */
    private void drawBox(class_4587 matrices, class_4588 buffer,
                         double x1, double y1, double z1,
                         double x2, double y2, double z2,
                         float r, float g, float b, float a) {
        // Position matrix of the current stack entry; it carries the caller's translation into
        // every vertex.
        Matrix4f matrix = matrices.method_23760().method_23761();

        // 从中心偏移0.5
        float minX = (float)x1 - 0.5f;
        float minY = (float)y1 - 0.5f;
        float minZ = (float)z1 - 0.5f;
        float maxX = (float)x2 - 0.5f;
        float maxY = (float)y2 - 0.5f;
        float maxZ = (float)z2 - 0.5f;

        // 底面
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);

        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);

        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        // 顶面
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);

        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);

        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        // 四条垂直边
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);

        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);

        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);

        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
    }

}
