/*
 * Client-only renderer that outlines each set-speed rail with a yellow wireframe cube while the
 * local player holds the spanner in the main hand. method_3569 checks the world, the player and
 * the held item, moves the matrix stack to the block centre and calls drawBox. drawBox feeds 24
 * vertices to the lines render layer. The push before and pop after keep the translation from
 * leaking into later rendering.
 */
package com.fenvirel.zzzs.block.rail.set_speed_rail;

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
public class SetSpeedRailBlockEntityRenderer implements class_827<SetSpeedRailBlockEntity> {
    public SetSpeedRailBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(SetSpeedRailBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // 方块实体没有世界，结束
        if (entity.method_10997() == null) {
            return;
        }
        // 查看者不存在，结束
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        // 主手未持扳手时不绘制
        class_1799 stack = player.method_5998(class_1268.field_5808);
        // The check is on the viewer's hand, not on the rail, so every set-speed rail in view
        // shows or hides together when the held item changes.
        if (!stack.method_31574(ModItems.SPANNER)) {
            return;
        }

        // 使用线框绘制边界框
        matrices.method_22903();
        // drawBox subtracts 0.5 from each bound, which cancels this +0.5. For example, minX 0
        // becomes -0.5 and then 0 again, and maxX 1 becomes 0.5 and then 1, so the outline sits
        // exactly on the block's own cube.
        matrices.method_22904(0.5, 0.5, 0.5);

        // 轨道边界框
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());
        // Bounds 0 to 1 with colour 1, 1, 0 and alpha 1 give an opaque yellow unit cube. The lines
        // layer fetched above draws each consecutive pair of vertices as one segment.
        drawBox(matrices, buffer, 0, 0, 0, 1, 1, 1, 1.0f, 1.0f, 0.0f, 1.0f);

        matrices.method_22909();
    }

    /**
     * Draws the twelve edges of an axis-aligned box as 24 line vertices: four bottom edges, four
     * top edges and four verticals. Each vertex carries its edge's direction as its normal, and
     * both ends of an edge share that normal, which the lines layer uses to orient the segment on
     * screen.
     */
    private void drawBox(class_4587 matrices, class_4588 buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        // The position matrix is read once here, and the normal calls re-read the same top stack
        // entry, which nothing in this method changes.
        Matrix4f matrix = matrices.method_23760().method_23761();

        // 调整坐标，使方块中心在原点
        float x1 = (float) minX - 0.5f;
        // The bounds are block-local, so 0 and 1 are the block's faces; the shift only undoes the
        // caller's centring.
        float y1 = (float) minY - 0.5f;
        float z1 = (float) minZ - 0.5f;
        float x2 = (float) maxX - 0.5f;
        float y2 = (float) maxY - 0.5f;
        float z2 = (float) maxZ - 0.5f;

        // 绘制边框
        // 底面
        buffer.method_22918(matrix, x1, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x2, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        // Vertices go in start-end pairs, walking the bottom square from (x1,z1) to (x2,z1),
        // (x2,z2), (x1,z2) and back. Edges along x get normal (1,0,0) and edges along z get
        // (0,0,1).
        buffer.method_22918(matrix, x2, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x1, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x1, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x1, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);

        // 顶面
        buffer.method_22918(matrix, x1, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x2, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        // The top face repeats the same four edges at height y2.
        buffer.method_22918(matrix, x2, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 1.0f, 0.0f, 0.0f);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);
        buffer.method_22918(matrix, x1, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 0.0f, 1.0f);

        // 垂直线
        buffer.method_22918(matrix, x1, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x1, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        // Each vertical pair keeps one corner's x and z, spans y1 to y2 with normal (0,1,0), and
        // there is one pair per corner.
        buffer.method_22918(matrix, x2, y1, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x2, y2, z1).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x2, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x2, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x1, y1, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
        buffer.method_22918(matrix, x1, y2, z2).method_22915(red, green, blue, alpha).method_60831(matrices.method_23760(), 0.0f, 1.0f, 0.0f);
    }
}
