/*
 * Binds a block entity of the DELETE_RAIL_BE type to the given position and state; it declares no
 * fields of its own.
 */
package com.fenvirel.zzzs.block.rail.delete_rail;

import com.fenvirel.zzzs.block.ModBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * 删除轨道的BlockEntity (方块实体)
 * <p>
 * 不保存任何数据，仅用于让渲染器绘制边界线框。
 */
public class DeleteRailBlockEntity extends class_2586 {
    public DeleteRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.DELETE_RAIL_BE, pos, state);
    }
}
