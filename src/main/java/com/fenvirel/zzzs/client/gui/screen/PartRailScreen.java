/*
 * A client screen that edits a rail block's train settings and sends them to the server in one
 * payload. Each init builds text fields and a checkbox, filled from the handler's values, at
 * 30-pixel spacing. Pressing Done parses the field text, with fixed defaults for numbers that fail
 * to parse, sends the payload for the handler's block position and closes the screen. Rendering
 * draws a flat panel first, then the widgets, then labels level with each field. While the
 * destination field has focus it keeps all keys but Escape.
 */
package com.fenvirel.zzzs.client.gui.screen;

import com.fenvirel.zzzs.network.PartRailDataPayload;
import com.fenvirel.zzzs.screen.PartRailScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_465;

public class PartRailScreen extends class_465<PartRailScreenHandler> {

	/**
	 * These widgets hold the edited values until Done, which reads their current text. Each init
	 * builds them again from the handler's values.
	 */
	private class_342 carriageCountField;
	private class_342 initialSpeedField;
	private class_342 departureIntervalField;
	private class_342 destinationField;
	private class_4286 isInfiniteCheckbox;
	private class_342 trainCountField;

	private class_4185 doneButton;

	public PartRailScreen(PartRailScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		// A height of 230 fits six rows from 20 to 190 at 30-pixel spacing, plus the Done button
		// at 200.
		this.field_2779 = 230;
		this.field_2792 = 176;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// This centres the panel: on a 480-wide window, (480 - 176) / 2 places its left edge at
		// 152.
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;

		// Carriage Count
		this.carriageCountField = new class_342(this.field_22793, x + 80, y + 20, 80, 20, class_2561.method_30163("Carriage Count"));
		// Because the text is set from the handler here, typed values that were never sent are
		// lost when the screen is rebuilt.
		this.carriageCountField.method_1852(String.valueOf(this.field_2797.getCarriageCount()));
		this.method_37063(this.carriageCountField);

		// Initial Speed
		this.initialSpeedField = new class_342(this.field_22793, x + 80, y + 50, 80, 20, class_2561.method_30163("Initial Speed"));
		this.initialSpeedField.method_1852(String.valueOf(this.field_2797.getInitialSpeed()));
		this.method_37063(this.initialSpeedField);

		// Departure Interval
		this.departureIntervalField = new class_342(this.field_22793, x + 80, y + 80, 80, 20, class_2561.method_30163("Departure Interval"));
		this.departureIntervalField.method_1852(String.valueOf(this.field_2797.getDepartureInterval()));
		this.method_37063(this.departureIntervalField);

		// Destination
		this.destinationField = new class_342(this.field_22793, x + 80, y + 110, 80, 20, class_2561.method_30163("Destination"));
		// The destination string is set as it is, while the number fields go through
		// String.valueOf.
		this.destinationField.method_1852(this.field_2797.getDestination());
		this.method_37063(this.destinationField);

		// Is Infinite
		this.isInfiniteCheckbox = class_4286.method_54787(class_2561.method_30163("Infinite"), this.field_22793)
			.method_54789(x + 80, y + 140)
			.method_54794(this.field_2797.isInfinite())
			.method_54788();
		// The checkbox starts checked when the handler reports infinite, and its state is read
		// only when Done is pressed.
		this.method_37063(this.isInfiniteCheckbox);

		// Train Count
		this.trainCountField = new class_342(this.field_22793, x + 80, y + 170, 80, 20, class_2561.method_30163("Train Count"));
		this.trainCountField.method_1852(String.valueOf(this.field_2797.getTrainCount()));
		this.method_37063(this.trainCountField);

		// Done Button
		this.doneButton = class_4185.method_46430(class_2561.method_30163("Done"), button -> {
			this.sendUpdatePacket();
			this.method_25419();
		}).method_46434(x + 58, y + 200, 60, 20).method_46431();
		this.method_37063(this.doneButton);
	}

	/**
	 * Each number is parsed on its own, so one bad field resets only itself. With "abc" as the
	 * carriage count and "1.2" as the speed, the payload carries 1 and 1.2.
	 */
	private void sendUpdatePacket() {
		class_2338 pos = this.field_2797.getPos();
		
		int carriageCount = 1;
		try {
			carriageCount = Integer.parseInt(this.carriageCountField.method_1882());
		} catch (NumberFormatException ignored) {}

		// Any number that parses is sent as typed, including zero or negative values, since
		// nothing here checks a range.
		double initialSpeed = 0.5;
		try {
			initialSpeed = Double.parseDouble(this.initialSpeedField.method_1882());
		} catch (NumberFormatException ignored) {}

		int departureInterval = 10;
		try {
			departureInterval = Integer.parseInt(this.departureIntervalField.method_1882());
		} catch (NumberFormatException ignored) {}

		// The destination goes out as typed, even if it is empty.
		String destination = this.destinationField.method_1882();
		
		boolean isInfinite = this.isInfiniteCheckbox.method_20372();

		int trainCount = 1;
		try {
			trainCount = Integer.parseInt(this.trainCountField.method_1882());
		} catch (NumberFormatException ignored) {}

		PartRailDataPayload payload = new PartRailDataPayload(
			pos,
			carriageCount,
			initialSpeed,
			departureInterval,
			destination,
			isInfinite,
			trainCount
		);

		ClientPlayNetworking.send(payload);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The parent draws the background, then the widgets; the tooltip for the hovered slot
		// comes last, so each layer draws on top of the one before.
		super.method_25394(context, mouseX, mouseY, delta);
		this.method_2380(context, mouseX, mouseY);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// The focused destination field keeps every key but Escape, so the inventory key types its
		// letter instead of closing the screen.
		if (keyCode != 256 && this.destinationField.method_20315()) {
			this.destinationField.method_25404(keyCode, scanCode, modifiers);
			return true;
		}
		// Other keys, or any key while the field is unfocused, go to the parent. There Escape
		// closes the screen without sending.
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Draw labels
		context.method_51433(this.field_22793, "车厢数量(节)", 10, 26, 0x404040, false);
		context.method_51433(this.field_22793, "初始速度(m/s)", 10, 56, 0x404040, false);
		context.method_51433(this.field_22793, "发车间隔(s)", 10, 86, 0x404040, false);
		context.method_51433(this.field_22793, "导航终点", 10, 116, 0x404040, false);
		context.method_51433(this.field_22793, "无限生成", 10, 146, 0x404040, false);
		context.method_51433(this.field_22793, "生成数量", 10, 176, 0x404040, false);
		
		// Draw title
		context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;

		// Draw a simple plain background
		context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
	}
}
