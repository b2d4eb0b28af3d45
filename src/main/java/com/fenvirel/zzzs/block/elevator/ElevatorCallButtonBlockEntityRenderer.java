package com.fenvirel.zzzs.block.elevator;

import net.minecraft.class_2350;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Draws the button's floor text on each active face, centred and lit at full brightness.
 */
public class ElevatorCallButtonBlockEntityRenderer implements class_827<ElevatorCallButtonBlockEntity> {

    private final class_327 textRenderer;

    public ElevatorCallButtonBlockEntityRenderer(class_5614.class_5615 ctx) {
        this.textRenderer = ctx.method_32143();
    }

    @Override
    public void method_3569(ElevatorCallButtonBlockEntity entity, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {

        String floorText = entity.getCurrentFloorText();
        // Nothing is drawn for null or empty text.
        if (floorText == null || floorText.isEmpty()) return;

        // 遍历 6 个方向进行检查
        for (class_2350 dir : class_2350.values()) {
            if (entity.isFaceActive(dir)) {
                renderTextOnFace(matrices, vertexConsumers, floorText, dir, light);
            }
        }
    }

    private void renderTextOnFace(class_4587 matrices, class_4597 vertexConsumers, String text, class_2350 face, int light) {
        matrices.method_22903();
        // 移动到方块中心
        matrices.method_22904(0.5, 0.5, 0.5);

        // --- 旋转矩阵 (将文字转到正确面) ---
        // 参考系: 北(North)是 -Z 方向。

        switch (face) {
            case field_11043 -> {
                // 北面 -Z 法线: 绕Y轴旋转 180度
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
            }
            case field_11035 -> {
                // 南面 +Z 法线: 默认朝向，不旋转
            }
            case field_11034 -> {
                // 东面 +X 法线: 绕Y轴旋转 90度
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90f));
            }
            case field_11039 -> {
                // 西面 -X 法线: 绕Y轴旋转 -90度
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f));
            }
            case field_11036 -> {
                // 上面 +Y 法线: 绕 X轴 旋转 -90度
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            }
            case field_11033 -> {
                // 下面 -Y 法线: 绕 X轴 旋转 90度
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90f));
            }
        }

        // --- 位置修正 ---
        // 将文字稍微向前(朝向法线方向)移动 0.501 格，防止 Z-Fighting (闪烁)
        // 由于我们已经旋转了坐标系，这里的 Z 就是垂直于面的方向
        matrices.method_22904(0, 0, 0.501);

        // --- 缩放 ---
        float scale = 0.025f;
        // At 0.025 per text pixel, a 40-pixel-wide label spans one block.
        matrices.method_22905(-scale, -scale, scale); // 注意 X 轴反向以修正镜像

        // --- 渲染文字 ---
        float width = textRenderer.method_1727(text);
        float xOffset = -width / 2.0f; // 居中
        float yOffset = -textRenderer.field_2000 / 2; // 居中

        // 使用 vertexConsumers 确保在不透明方块之后渲染
        textRenderer.method_27521(text, xOffset, yOffset, -1, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33995, 0, 15728880);

        matrices.method_22909();
    }
}
