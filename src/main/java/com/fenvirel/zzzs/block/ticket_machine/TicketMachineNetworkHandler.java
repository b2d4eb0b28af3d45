/*
 * Registers the payload types for the ticket machine and the server handler that sells tickets for
 * diamonds. The buy handler moves its work onto the server thread, checks the requested amount,
 * counts diamonds across all inventory slots, and takes them only if there are enough. It removes
 * diamonds from the lowest slots first, then gives an equal number of tickets, dropping any that
 * do not fit. A short purchase takes nothing and shows a red message.
 */
package com.fenvirel.zzzs.block.ticket_machine;

import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.network.TicketMachineBuyPayload;
import com.fenvirel.zzzs.network.TicketMachinePayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TicketMachineNetworkHandler {

	public static void registerCommonPackets() {
		PayloadTypeRegistry.playS2C().register(TicketMachinePayload.ID, TicketMachinePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(TicketMachineBuyPayload.ID, TicketMachineBuyPayload.CODEC);
	}

	public static void registerServerReceivers() {
		ServerPlayNetworking.registerGlobalReceiver(TicketMachineBuyPayload.ID, (payload, context) -> {
			// The purchase runs as a task on the server thread, not on the thread that received
			// the packet.
			context.server().execute(() -> {
				class_3222 player = context.player();
				int count = payload.amount();

				// Amounts outside 1 to 4 are dropped with no message to the player.
				if (count <= 0 || count > 4) return; // Basic validation

				// Check diamonds
				int diamondCount = 0;
				// The count covers every slot: 3 diamonds in one slot and 2 in another give 5.
				for (int i = 0; i < player.method_31548().method_5439(); i++) {
					class_1799 stack = player.method_31548().method_5438(i);
					if (stack.method_31574(class_1802.field_8477)) {
						diamondCount += stack.method_7947();
					}
				}

				if (diamondCount >= count) {
					// Consume diamonds
					int remainingToTake = count;
					// Asking for 4 with slots holding 3 and 2 takes all 3 from the first, then 1
					// from the second, leaving 1.
					for (int i = 0; i < player.method_31548().method_5439() && remainingToTake > 0; i++) {
						class_1799 stack = player.method_31548().method_5438(i);
						if (stack.method_31574(class_1802.field_8477)) {
							int take = Math.min(remainingToTake, stack.method_7947());
							stack.method_7934(take);
							remainingToTake -= take;
						}
					}

					// Give tickets
					class_1799 tickets = new class_1799(ModItems.TICKET, count);
					// Any tickets the inventory could not hold are dropped instead.
					if (!player.method_31548().method_7394(tickets)) {
						player.method_7328(tickets, false);
					}
				} else {
					// The true flag shows the message as an overlay, not in chat.
					player.method_7353(class_2561.method_43471("message.zzzs.insufficient_funds").method_27692(class_124.field_1061), true);
				}
			});
		});
	}
}
