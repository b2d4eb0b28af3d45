/*
 * Floor marker block that carries an ElevatorFloorBlockEntity, whose name ElevatorBlock and call
 * buttons read. A non-sneaking spanner click makes the server write this block's position into the
 * spanner's custom data under "linked_elevator_floor". Call buttons and doors later read that key
 * to link themselves to this floor.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class ElevatorFloorBlock extends class_2248 implements class_2343 {
    public ElevatorFloorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ElevatorFloorBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 handStack = player.method_5998(class_1268.field_5808);

        // 手持扳手且没有按下 Shift 时，将本楼层方块的坐标存入扳手
        // 之后右键呼叫按钮或电梯门即可完成绑定
        if (handStack.method_31574(ModItems.SPANNER) && !player.method_5715()) {
            if (!world.field_9236) {
                // The data read is a copy, so the component is set back on the stack afterwards.
                // Any previously saved floor position is overwritten.
                class_2487 nbt = handStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                nbt.method_10566("linked_elevator_floor", class_2512.method_10692(pos));
                handStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                player.method_7353(class_2561.method_43470("Floor position saved to Spanner! Now right-click a Call Button to link."), true);
            }
            // Both sides report success for the spanner click, though only the server changes the
            // stack.
            return class_1269.field_5812;
        }

        // Any other click, sneaking with the spanner included, returns pass and is not consumed.
        return class_1269.field_5811;
    }
}
