/*
 * Defines a rail block that has a block entity. Clicking it while holding a spanner in the main
 * hand opens that entity's naming screen on the server. A ticker is supplied only for the
 * destination rail block entity type. Replacing the block with a different block drops its
 * position from the world's destination data.
 */
package com.fenvirel.zzzs.block.rail.destination_rail;

import com.mojang.serialization.MapCodec;
import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.data.DestinationWorldData;
import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2768;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class DestinationRail extends class_2241 implements class_2343 {
    public static final MapCodec<DestinationRail> CODEC = method_54094(DestinationRail::new);

    public static final class_2754<class_2768> SHAPE = class_2741.field_12507;

    public DestinationRail(class_4970.class_2251 settings) {
        super(true, settings);
        // The default state sets the shape property to one fixed value and the boolean property to
        // false. Both are declared in method_9515, and a property not added there cannot be set on
        // a state.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(SHAPE, class_2768.field_12665)
                .method_11657(field_27096, false));
    }

    @Override
    protected MapCodec<? extends class_2241> method_53969() {
        return CODEC;
    }

    @Override
    public class_2769<class_2768> method_9474() {
        return SHAPE;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // These two are the only properties on this block's states, and method_9474 gives the
        // superclass this same SHAPE property.
        builder.method_11667(SHAPE, field_27096);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DestinationRailBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returns a ticker only for the destination rail block entity type and null for any other
        // type. The cast matches the entity made in method_10123, and its tick returns at once on
        // the client.
        return type == ModBlocks.DESTINATION_RAIL_BE ? (w, p, s, be) -> ((DestinationRailBlockEntity) be).tick(w, p, s) : null;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A rail that is broken or replaced leaves the world's destination data.
        if (!state.method_27852(newState.method_26204()) && world instanceof class_3218 serverWorld) {
            // This compares blocks rather than whole states, so a shape or property change on the
            // same rail keeps its registration. Only a different block removes it, and only on a
            // server world.
            DestinationWorldData.get(serverWorld).removeDestination(pos);
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 stack = player.method_6047();
        // A spanner click is consumed on both sides with field_5812, so the superclass handler is
        // skipped. Only the server opens the screen, using the block entity as the factory.
        // Nothing opens if the entity at pos is missing or of another type.
        if (stack.method_31574(ModItems.SPANNER)) {
            if (!world.field_9236) {
                if (world.method_8321(pos) instanceof DestinationRailBlockEntity be) {
                    player.method_17355(be);
                }
            }
            return class_1269.field_5812;
        }
        return super.method_55766(state, world, pos, player, hit);
    }
}
