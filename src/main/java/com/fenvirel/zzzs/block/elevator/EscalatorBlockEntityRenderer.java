/*
 * Draws a debug wireframe on the client for an escalator block entity, only while the local player
 * holds the spanner in the main hand. The render method moves the pose stack to the block's centre
 * and gets one line-layer buffer, which it shares with drawBox. A red cube outlines the block
 * itself. When the entity reports a target position, a white segment runs from centre to centre
 * and a blue cube outlines the target. Every push has a matching pop within the same call.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class EscalatorBlockEntityRenderer implements class_827<EscalatorBlockEntity> {
    public EscalatorBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(EscalatorBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Returning here happens before anything is pushed, so the pose stack is left untouched.
        if (entity.method_10997() == null) return;

        // 仅当玩家拿着扳手时显示方框
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // Only the main hand counts; a spanner in the off hand shows nothing.
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (!stack.method_31574(ModItems.SPANNER)) return;

        // Matched by the final pop, so the centring translation does not leak into later
        // rendering.
        matrices.method_22903();

        // 方块实际范围为 [pos, pos+1]，中心在 +0.5 处
        matrices.method_22904(0.5, 0.5, 0.5);

        // In this buffer each pair of consecutive vertices becomes one segment, which is why the
        // target line and drawBox write vertices in pairs.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());

        // 源方块（红色边框）：[-0.5, +0.5] → 对应世界 [pos, pos+1]
        drawBox(matrices, buffer, 0, 0, 0, 1, 1, 1, 1.0f, 0.0f, 0.0f, 1.0f);

        // 目标方块
        class_2338 targetPos = entity.getTargetPos();
        if (targetPos != null) {
            // Both ends use block centres, so the offset is a whole number of blocks: a source at
            // (10,64,5) and a target at (13,66,5) give dx=3, dy=2, dz=0, the target's place
            // relative to the translated origin.
            class_243 source = class_243.method_24953(entity.method_11016());
            class_243 target = class_243.method_24953(targetPos);
            float dx = (float)(target.field_1352 - source.field_1352);
            float dy = (float)(target.field_1351 - source.field_1351);
            float dz = (float)(target.field_1350 - source.field_1350);

            // The line layer takes the segment's own direction as its normal.
            class_243 along = target.method_1020(source).method_1029();
            float nx = (float) along.field_1352, ny = (float) along.field_1351, nz = (float) along.field_1350;
            Matrix4f posMat = matrices.method_23760().method_23761();
            // The segment starts at the origin, which is the source centre after the translation;
            // colours here are 0–255 ints, unlike drawBox's 0–1 floats.
            buffer.method_22918(posMat, 0, 0, 0).method_1336(255, 255, 255, 255).method_60831(matrices.method_23760(), nx, ny, nz);
            buffer.method_22918(posMat, dx, dy, dz).method_1336(255, 255, 255, 255).method_60831(matrices.method_23760(), nx, ny, nz);

            // The nested push keeps the shift to the target local; drawBox then outlines whatever
            // block the current origin is centred in.
            matrices.method_22903();
            matrices.method_46416(dx, dy, dz);
            drawBox(matrices, buffer, 0, 0, 0, 1, 1, 1, 0.0f, 0.0f, 1.0f, 1.0f);
            matrices.method_22909();
        }

        matrices.method_22909();
    }

    /**
     * Writes the box's twelve edges as 24 vertices, two per edge, each edge's normal being its
     * direction from first point to second. The 0.5 shift assumes the caller already translated to
     * the block centre, so (0,0,0)–(1,1,1) lands on the block's faces.
     */
    private void drawBox(class_4587 matrices, class_4588 buffer,
                         double minX, double minY, double minZ,
                         double maxX, double maxY, double maxZ,
                         float r, float g, float b, float a) {
        Matrix4f mat = matrices.method_23760().method_23761();

        // 所有坐标减去 0.5 → 使模型以方块中心为原点
        float fMinX = (float) minX - 0.5f;
        float fMinY = (float) minY - 0.5f;
        float fMinZ = (float) minZ - 0.5f;
        float fMaxX = (float) maxX - 0.5f;
        float fMaxY = (float) maxY - 0.5f;
        float fMaxZ = (float) maxZ - 0.5f;

        buffer.method_22918(mat, fMinX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(mat, fMaxX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(mat, fMinX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(mat, fMinX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(mat, fMinX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(mat, fMinX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        // Where an edge is written from max to min, its normal is negated to match, as in the -X
        // and -Y pairs.
        buffer.method_22918(mat, fMaxX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(mat, fMaxX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(mat, fMaxX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), -1, 0, 0);
        buffer.method_22918(mat, fMinX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), -1, 0, 0);
        buffer.method_22918(mat, fMinX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(mat, fMinX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(mat, fMinX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(mat, fMaxX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(mat, fMaxX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, -1, 0);
        buffer.method_22918(mat, fMaxX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, -1, 0);
        buffer.method_22918(mat, fMaxX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), -1, 0, 0);
        buffer.method_22918(mat, fMinX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), -1, 0, 0);
        buffer.method_22918(mat, fMaxX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, -1);
        buffer.method_22918(mat, fMaxX, fMaxY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, -1);
        buffer.method_22918(mat, fMaxX, fMinY, fMinZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(mat, fMaxX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(mat, fMinX, fMinY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(mat, fMinX, fMaxY, fMaxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
    }

    /**
     * Always true, so the entity is still drawn when its own block is out of view; the target cube
     * and line can reach well beyond it.
     */
    @Override
    public boolean method_3563(EscalatorBlockEntity blockEntity) {
        return true;
    }
}
