// Stand-in for BlockItem (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Map;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    /** appendBlocks: links this item's block to the given item. */
    public void method_7713(Map<class_2248, class_1792> map, class_1792 item) {
        map.put(block, item);
    }

    /** Places the block as the game does: placement state, set, onPlaced, stack used up unless creative. */
    public class_1269 place(class_1750 ctx) {
        class_1937 world = ctx.getWorld();
        class_2338 pos = ctx.getBlockPos();
        class_1799 stack = ctx.getStack();
        // Only air is replaced here; the game also places into replaceable blocks.
        if (stack.isEmpty() || !world.method_8320(pos).method_26215()) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        if (state == null || !world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1657 player = ctx.getPlayer();
        block.method_9567(world, pos, world.method_8320(pos), player, stack);
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.field_5812;
    }
}
