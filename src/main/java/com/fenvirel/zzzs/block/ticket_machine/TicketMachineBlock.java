/*
 * A block with a horizontal facing that, when used, opens a ticket-buying menu whose opening data
 * carries the block's position. The constructor sets a north default facing, the state builder
 * registers the facing property, and placement sets the facing to the reverse of the direction the
 * placement context reports. Use opens the menu only on the server; the client screen receives the
 * position through the payload.
 */
package com.fenvirel.zzzs.block.ticket_machine;

import com.fenvirel.zzzs.network.TicketMachinePayload;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class TicketMachineBlock extends class_2248 {
	public TicketMachineBlock(class_4970.class_2251 settings) {
		super(settings);
		// This default can set the facing only because the state builder method below adds that
		// property to the block's states.
		this.method_9590(this.field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
	}

	@Override
	public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		// The menu is opened only when the world's flag is false and the player is a server
		// player; otherwise nothing happens here.
		if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
			// A fresh factory is built for each use and captures pos, so the opening data and the
			// server-side handler both get the same block position.
			serverPlayer.method_17355(new ExtendedScreenHandlerFactory<TicketMachinePayload>() {
				@Override
				public TicketMachinePayload getScreenOpeningData(class_3222 player) {
					return new TicketMachinePayload(pos);
				}

				@Override
				public class_2561 method_5476() {
					return class_2561.method_43471("block.zzzs.ticket_machine");
				}

				@Nullable
				@Override
				public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
					return new TicketMachineScreenHandler(syncId, playerInventory, new TicketMachinePayload(pos));
				}
			});
		}
		// The same result is returned whether or not a menu was opened.
		return class_1269.field_5812;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2741.field_12481);
	}

	@Override
	public class_2680 method_9605(class_1750 ctx) {
		// The block faces the reverse of the context's direction: if that direction is north, the
		// block faces south.
		return this.method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153());
	}
}
