/*
 * Client side of the station highlight. The receiver replaces the outlined positions with each
 * incoming payload's list, so an empty list clears every outline. A world-render hook after
 * translucent geometry draws each position as a wireframe cube slightly larger than one block. It
 * turns off depth testing and depth writes so the outlines show through terrain, then restores
 * depth state and line width.
 */
package com.fenvirel.zzzs.block.station.station_block;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenvirel.zzzs.network.StationHighlightPayload;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_757;
import net.minecraft.class_761;

/**
 * 车站方块高亮显示渲染器
 * 负责在客户端渲染车站方块的高亮线框
 */
public class StationBlockHighlightRenderer {
    
    // 存储当前需要高亮显示的方块
    private static Set<class_2338> highlightedBlocks = new HashSet<>();

    /**
     * 初始化渲染器
     */
    public static void registerClientReceivers() {
        // 注册网络接收端
        ClientPlayNetworking.registerGlobalReceiver(StationHighlightPayload.ID, (payload, context) -> {
            // The swap runs on the client thread, where rendering also happens. A fresh set is
            // assigned rather than the old one being mutated, so iteration never sees a set
            // changed midway.
            context.client().execute(() -> {
                highlightedBlocks = new HashSet<>(payload.blocks());
            });
        });

        // 注册渲染回调
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            renderHighlights(context.matrixStack(), context.camera().method_19326());
        });
    }

    /**
     * 执行渲染逻辑
     * @param matrices 矩阵堆栈
     * @param cameraPos 相机位置
     */
    private static void renderHighlights(class_4587 matrices, class_243 cameraPos) {
        // Returns before any render state is changed, so there is nothing to restore.
        if (highlightedBlocks.isEmpty()) return;

        // 设置渲染状态
        RenderSystem.disableDepthTest();           // 禁用深度测试，使高亮框透视可见
        RenderSystem.depthMask(false);             // 禁用深度写入，防止遮挡其他元素
        RenderSystem.setShader(class_757::method_34535); // 使用线框着色器
        RenderSystem.lineWidth(2.0f);              // 设置线宽

        // 获取 Tessellator 实例
        class_289 tessellator = class_289.method_1348();
        // 开始绘制线框
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27377, class_290.field_29337);

        for (class_2338 pos : highlightedBlocks) {
            matrices.method_22903();
            // 移动到相对于相机的位置
            matrices.method_22904(pos.method_10263() - cameraPos.field_1352, pos.method_10264() - cameraPos.field_1351, pos.method_10260() - cameraPos.field_1350);
            
            // 绘制稍微比方块大一点的线框 (0.005 偏移防止 Z-fighting)
            drawBox(matrices, buffer, 0.0f, 1.0f, 0.0f, 1.0f);
            
            matrices.method_22909();
        }

        // 结束绘制并进行渲染
        class_286.method_43433(buffer.method_60800());

        // 恢复渲染状态
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.lineWidth(1.0f);
    }

    /**
     * 绘制一个方块大小的立方体线框
     */
    private static void drawBox(class_4587 matrices, class_4588 vertexConsumer, float r, float g, float b, float a) {
        // 略微外扩，使线框不与方块表面重合
        double offset = 0.005;

        // With an offset of 0.005 the box spans -0.005 to 1.005 on each axis, 1.01 wide, in the
        // translated space.
        class_761.method_22980(
            matrices, vertexConsumer, -offset, -offset, -offset, 1.0 + offset, 1.0 + offset, 1.0 + offset, r, g, b, a
        );
    }
}
