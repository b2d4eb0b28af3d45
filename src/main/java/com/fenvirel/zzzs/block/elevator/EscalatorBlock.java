/*
 * Provides an escalator block with a block entity. It is drawn with its model, has no collision,
 * and has a full-cube outline. Holding the spanner in the main hand links two escalators in two
 * clicks. The first click stores this block's position in the spanner's custom data. The second
 * click on a different escalator makes the stored one an entrance targeting this block, and makes
 * this block an exit that remembers the entrance. The saved key is then cleared. A ticker passes
 * each tick to EscalatorBlockEntity.tick, which returns early on the client.
 */
package com.fenvirel.zzzs.block.elevator;

import com.mojang.serialization.MapCodec;
import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class EscalatorBlock extends class_2237 {
    /**
     * The codec is built from the settings constructor and handed back by method_53969.
     */
    public static final MapCodec<EscalatorBlock> CODEC = method_54094(EscalatorBlock::new);

    public EscalatorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new EscalatorBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // field_11455 makes the block render with its block model.
        return class_2464.field_11455;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // An empty shape means entities can stand inside this block's space. That is where
        // EscalatorBlockEntity.tick searches for them.
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // A full cube still gives the block a full-size outline.
        return class_259.method_1077();
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the main hand is checked. A spanner in the off hand does nothing here.
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (stack.method_31574(ModItems.SPANNER)) {
            // The linking only runs on the server. The client just returns success.
            if (!world.field_9236) {
                // If the stack has no custom data, an empty compound is used. Any edits reach the
                // stack only through method_57379 at the two write-back points below.
                class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (nbt.method_10545("escalator_start_pos")) {
                    // If the stored tag cannot be read as a position, startPos becomes null and
                    // the "cannot link" message is shown.
                    class_2338 startPos = class_2512.method_10691(nbt, "escalator_start_pos").orElse(null);
                    // Clicking the saved block again only shows a message. The saved position
                    // stays on the spanner.
                    if (startPos != null && !startPos.equals(pos)) {
                        // Link Start -> End
                        class_2586 startBe = world.method_8321(startPos);
                        // If the saved block no longer holds an escalator entity, no entrance is
                        // set. The exit side below is still set and the saved position is still
                        // cleared.
                        if (startBe instanceof EscalatorBlockEntity startEscalator) {
                             startEscalator.setTargetPos(pos);
                             startEscalator.setEntrance(true);
                             player.method_7353(class_2561.method_43470("Escalator Entrance set. Linked to Exit at " + pos.method_23854()), true);
                        }
                        
                        class_2586 endBe = world.method_8321(pos);
                        if (endBe instanceof EscalatorBlockEntity endEscalator) {
                            endEscalator.setExit(true);
                            endEscalator.setEntrancePos(startPos);
                        }
                        
                        // Clear saved pos
                        nbt.method_10551("escalator_start_pos");
                        // Writes the edited compound back, now without the start key, so the next
                        // click starts a new link.
                        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                    } else {
                        player.method_7353(class_2561.method_43470("Cannot link to itself. Click a different Escalator Block."), true);
                    }
                } else {
                    // This is the first click of a pair, when no start position is stored yet.
                    nbt.method_10566("escalator_start_pos", class_2512.method_10692(pos));
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                    player.method_7353(class_2561.method_43470("Escalator Entrance position saved. Right-click Exit block to link."), true);
                }
            }
            // Success is returned on both sides whenever the spanner is held, so other use actions
            // for this block do not run.
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }


    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 only returns the ticker when the requested type is ESCALATOR_BE.
        return method_31618(type, ModBlocks.ESCALATOR_BE, (tickWorld, tickPos, tickState, blockEntity) -> {
            EscalatorBlockEntity.tick(tickWorld, tickPos, tickState, blockEntity);
        });
    }
}
