/*
 * A gate block like the entry gate, except that passing through takes one ticket from the player's
 * main hand. A use with a ticket on a closed gate removes one ticket, writes the open state, plays
 * a world event and schedules a tick on this block. The scheduled tick clears the open flag again.
 * Neighbour updates are ignored, so redstone can neither open nor hold the gate.
 */
package com.fenvirel.zzzs.block.ticket_check;

import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4719;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class TicketCheckExit extends class_2349 {
	public TicketCheckExit(class_4970.class_2251 settings) {
		super(class_4719.field_21676, settings);
	}

	@Override
	public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		// Only allow opening when holding a TICKET
		class_1799 heldStack = player.method_5998(class_1268.field_5808);
		// Without a ticket the click passes, and nothing is taken or changed.
		if (!heldStack.method_31574(ModItems.TICKET)) {
			return class_1269.field_5811; // Do not interact
		}

		// If already open, do nothing
		if (state.method_11654(class_2349.field_11026)) {
			// The open check runs before the ticket is taken, so clicking a gate that is already
			// open costs nothing.
			return class_1269.field_5811;
		}

		// Consume the ticket
		heldStack.method_7934(1);

		// Open the door
		class_2680 newState = state.method_11657(class_2349.field_11026, true);
		world.method_8652(pos, newState, 11);
		// The player is passed as the event source; the closing event in the tick handler passes
		// null.
		world.method_8444(player, 1008, pos, 0);

		// Schedule automatic closing
		world.method_39279(pos, this, 20);

		// Success is returned only after the ticket is spent, the state written and the close
		// scheduled.
		return class_1269.field_5812;
	}

	@Override
	public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		// A stray tick on a closed gate leaves it as it is.
		if (state.method_11654(class_2349.field_11026)) {
			class_2680 newState = state.method_11657(class_2349.field_11026, false);
			world.method_8652(pos, newState, 11);
			world.method_8444(null, 1014, pos, 0);
		}
	}

	/**
	 * With an empty body, a neighbour change never reaches the parent and never alters the open
	 * flag.
	 */
	@Override
	public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 fromPos, boolean notify) {
		// Override to prevent redstone interaction
	}
}
