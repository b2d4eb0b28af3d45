/*
 * Registers a global block-use callback. Sneaking with the spanner on an elevator floor block is
 * consumed on the server. Every other use, and the client side of that one, returns PASS so normal
 * handling continues.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.item.ModItems;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class ElevatorInteractionHandler {

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_1799 stack = player.method_5998(hand);
            
            if (stack.method_31574(ModItems.SPANNER) && player.method_5715()) {
                class_2338 pos = hitResult.method_17777();
                if (world.method_8320(pos).method_27852(ModBlocks.ELEVATOR_FLOOR)) {
                    // On the client it returns PASS rather than success.
                    if (world.field_9236) return class_1269.field_5811;
                    
                    // Returning success on the server stops later handlers, so the floor block's
                    // own use action does not run for a sneaking spanner click.
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });
    }


}
