package com.fenvirel.zzzs.block.rail.delete_rail;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2241;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2768;
import net.minecraft.class_2769;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * 删除轨道 (Delete Rail)
 * <p>
 * 只允许直轨形状的轨道方块，并带有一个方块实体，
 * 用于在玩家手持扳手时显示其边界线框。
 */
public class DeleteRail extends class_2241 implements class_2343 {
    /**
     * 编解码器
     */
    public static final MapCodec<DeleteRail> CODEC = method_54094(DeleteRail::new);

    /**
     * 获取编解码器
     */
    @Override
    public MapCodec<DeleteRail> method_53969() {
        return CODEC;
    }

    /**
     * 轨道形状属性（仅包含直轨形状）
     */
    public static final class_2754<class_2768> SHAPE = class_2741.field_12507;

    /**
     * 构造函数
     *
     * @param settings 方块设置
     */
    public DeleteRail(class_4970.class_2251 settings) {
        // The shape property holds only straight shapes, so curves must be barred or placement
        // could choose a state the property lacks.
        super(true, settings); // true 表示禁止弯道
        // 设置默认方块状态
        // NORTH_SOUTH 表示默认是南北向直轨
        // WATERLOGGED 保持默认的 false（不含水）
        method_9590(this.field_10647.method_11664()
                .method_11657(SHAPE, class_2768.field_12665)
                .method_11657(field_27096, false));
    }

    /**
     * 返回轨道逻辑使用的形状属性
     *
     * @return 形状属性 SHAPE
     */
    @Override
    public class_2769<class_2768> method_9474() {
        // Rail logic must read this same property that the block state holds, or shape lookups
        // fail.
        return SHAPE;
    }

    /**
     * 添加方块状态属性
     * <p>
     * 将 SHAPE 与含水属性添加到方块状态定义中
     *
     * @param builder 状态构建器
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties must be registered here for the default state set in the constructor to
        // be valid.
        builder.method_11667(SHAPE, field_27096);
    }

    /**
     * 创建 BlockEntity 实例
     *
     * @param pos 方块位置
     * @param state 方块状态
     * @return 新的BlockEntity实例
     */
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // 创建我们自定义的 DeleteRailBlockEntity
        return new DeleteRailBlockEntity(pos, state);
    }
}
