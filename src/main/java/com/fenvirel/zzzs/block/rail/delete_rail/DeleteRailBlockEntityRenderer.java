/*
 * Draws a yellow outline around a delete rail's block, on the client only, while the local player
 * holds the spanner in the main hand. The render method first checks that the block entity has a
 * world, that a client player exists, and what that player holds. It returns early if any of these
 * checks fails. Otherwise it pushes the matrix stack, moves to the block centre, and has drawBox
 * emit a unit cube into the lines layer, then pops the stack. drawBox shifts each corner back by
 * half a block, so the box lands exactly on the block's own 0-to-1 space.
 */
package com.fenvirel.zzzs.block.rail.delete_rail;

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

/**
 * 删除轨道的方块实体渲染器
 * <p>
 * 作用：玩家主手持有扳手时，绘制方块的黄色边界线框。
 * <p>
 * 注意：未持有扳手时不渲染任何内容，轨道本身负责正常可见。
 *
 * @see DeleteRailBlockEntity DeleteRailBlockEntity
 */
@Environment(EnvType.CLIENT)
public class DeleteRailBlockEntityRenderer implements class_827<DeleteRailBlockEntity> {

    /**
     * 构造函数
     *
     * @param ctx 渲染器上下文 (包含渲染通需要用的资源加载器)
     */
    public DeleteRailBlockEntityRenderer(class_5614.class_5615 ctx) {
        // 我们暂时不需要加载任何外部模型，只在 render 时绘制线框
        // 所以这里基本上不需要做任何事情
    }

    /**
     * Runs for each block entity on each rendered frame, so the outline appears or disappears as
     * soon as the held item changes.
     */
    @Override
    public void method_3569(DeleteRailBlockEntity blockEntity, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {
        // 检查 BlockEntity 是否存在于世界
        if (blockEntity.method_10997() == null)
            return;

        // 获取客户端玩家，检查手持物品
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        // The client may have no player, for example with no world loaded; stopping here avoids
        // reading a hand from null.
        if (player == null)
            return;

        // 检查玩家主手是否持有扳手
        class_1799 stack = player.method_5998(class_1268.field_5808);
        // Only the main hand counts; holding the spanner in the off hand draws nothing.
        if (!stack.method_31574(ModItems.SPANNER)) {
            return;
        }

        // 在中心位置绘制线框
        matrices.method_22903();
        // Moves the origin to the block centre. drawBox subtracts 0.5 from each corner, so a
        // corner at 0 becomes -0.5 here, which is 0 again in block space. A corner at 1 becomes
        // 0.5 here, which is 1 in block space.
        matrices.method_22904(0.5, 0.5, 0.5);

        // The lines layer joins vertices in pairs, one segment per pair, which is why drawBox
        // writes every edge as exactly two vertices.
        class_4588 yellowConsumer = vertexConsumers.getBuffer(class_1921.method_23594());
        // 黄色线框
        drawBox(matrices, yellowConsumer, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0f, 1.0f, 0.0f, 1.0f);

        // Pops the entry pushed above so the translation does not carry over to later rendering on
        // the same stack. All early returns happen before the push, so the stack always stays
        // balanced.
        matrices.method_22909();
    }

    /**
     * 画一个3D矩形
     * <p>
     * 使用 Lines 模式可以画出一个空心的矩形框线，和 BlockOutlineRenderer 的样式很像。
     *
     * @param matrices       矩阵变换栈
     * @param vertexConsumer 顶点消费者 (负责画模型的接口)
     * @param x1             起始坐标 X
     * @param y1             起始坐标 Y
     * @param z1             起始坐标 Z
     * @param x2             终点坐标 X
     * @param y2             终点坐标 Y
     * @param z2             终点坐标 Z
     * @param red            红色值 0.0-1.0
     * @param green          绿色值
     * @param blue           蓝色值
     * @param alpha          不透明度
     */
    private void drawBox(class_4587 matrices, class_4588 vertexConsumer,
            double x1, double y1, double z1, double x2, double y2, double z2,
            float red, float green, float blue, float alpha) {
        // Position matrix of the current stack entry, which includes the 0.5 translation from
        // render; every vertex below goes through it.
        Matrix4f matrix = matrices.method_23760().method_23761();

        // 计算以 (0.5, 0.5, 0.5) 为中心的坐标
        float minX = (float) x1 - 0.5f;
        float minY = (float) y1 - 0.5f;
        float minZ = (float) z1 - 0.5f;
        float maxX = (float) x2 - 0.5f;
        float maxY = (float) y2 - 0.5f;
        float maxZ = (float) z2 - 0.5f;

        // 下底面的4个顶点和4条边
        vertexConsumer.method_22918(matrix, minX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);
        vertexConsumer.method_22918(matrix, maxX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);

        // Each pair writes the same normal on both vertices, set to the axis the edge runs along:
        // 1,0,0 along X, 0,0,1 along Z, and 0,1,0 for verticals.
        vertexConsumer.method_22918(matrix, maxX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);
        vertexConsumer.method_22918(matrix, maxX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);

        // This edge runs from maxX back to minX, yet its normal is still 1,0,0. The bottom loop
        // visits the four corners in turn, with each edge starting where the previous one ended.
        vertexConsumer.method_22918(matrix, maxX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);
        vertexConsumer.method_22918(matrix, minX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);

        vertexConsumer.method_22918(matrix, minX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);
        vertexConsumer.method_22918(matrix, minX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);

        // 上底面的4个顶点和4条边
        vertexConsumer.method_22918(matrix, minX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);
        // The top face repeats the same four-edge loop at maxY.
        vertexConsumer.method_22918(matrix, maxX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);

        vertexConsumer.method_22918(matrix, maxX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);
        vertexConsumer.method_22918(matrix, maxX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);

        vertexConsumer.method_22918(matrix, maxX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);
        vertexConsumer.method_22918(matrix, minX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 1, 0, 0);

        vertexConsumer.method_22918(matrix, minX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);
        vertexConsumer.method_22918(matrix, minX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 0, 1);

        // 4条连接上下底面的竖线
        vertexConsumer.method_22918(matrix, minX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);
        // The four verticals join each bottom corner to the top corner above it, completing twelve
        // edges from twenty-four vertices.
        vertexConsumer.method_22918(matrix, minX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);

        vertexConsumer.method_22918(matrix, maxX, minY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);
        vertexConsumer.method_22918(matrix, maxX, maxY, minZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);

        vertexConsumer.method_22918(matrix, maxX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);
        vertexConsumer.method_22918(matrix, maxX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);

        vertexConsumer.method_22918(matrix, minX, minY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);
        vertexConsumer.method_22918(matrix, minX, maxY, maxZ).method_22915(red, green, blue, alpha)
                .method_60831(matrices.method_23760(), 0, 1, 0);
    }
}
