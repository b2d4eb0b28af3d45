/*
 * A client screen that lists the routes known on the client, filters them with a search box, and
 * binds the clicked route to the handler's block. Clicking a row sends that route's id with the
 * block position and closes the screen. The list starts as the shared client list and returns to
 * it when the search is emptied; otherwise it is a filtered copy. Every filter change resets the
 * scroll. Drawing, clicking and scrolling each repeat the same layout numbers, so hit tests line
 * up with the rows drawn.
 */
package com.fenvirel.zzzs.client.gui.screen;

import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.item.route_registration_form.RouteRegistrationFormScreen;
import com.fenvirel.zzzs.network.SetRouteRailUpdatePayload;
import com.fenvirel.zzzs.screen.SetRouteRailScreenHandler;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_465;

public class SetRouteRailScreen extends class_465<SetRouteRailScreenHandler> {

	private class_342 searchField;
	/**
	 * This may be the same list object as the shared client routes, not a copy, so changes to that
	 * list show here until a search is typed.
	 */
	private List<Route> displayedRoutes;
	/**
	 * The offset is in pixels from the top of the list. The scroll handler keeps it between 0 and
	 * the list height minus 140.
	 */
	private int scrollOffset = 0;

	public SetRouteRailScreen(SetRouteRailScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = 220;
		this.field_2779 = 200;
		this.displayedRoutes = RouteRegistrationFormScreen.CLIENT_ROUTES;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;

		// Search Field
		this.searchField = new class_342(this.field_22793, x + 10, y + 20, 200, 20, class_2561.method_43470("Search Route"));
		// The responder runs on every edit, so the list refilters as each character is typed.
		this.searchField.method_1863(this::onSearchChanged);
		this.method_37063(this.searchField);
	}

	private void onSearchChanged(String text) {
		if (text.isEmpty()) {
			this.displayedRoutes = RouteRegistrationFormScreen.CLIENT_ROUTES;
		} else {
			// The match is a case-sensitive substring test on the name only; notes are not
			// searched.
			this.displayedRoutes = RouteRegistrationFormScreen.CLIENT_ROUTES.stream()
				.filter(r -> r.name().contains(text))
				.collect(Collectors.toList());
		}
		// Resetting to 0 keeps a shorter result list from opening at an offset past its end.
		this.scrollOffset = 0;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		this.method_2380(context, mouseX, mouseY);
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;

		// Background
		context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
		context.method_49601(x, y, this.field_2792, this.field_2779, 0xFF555555);

		// Title
		context.method_51439(this.field_22793, this.field_22785, x + 8, y + 6, 0x404040, false);
		
		// List Area
		int listX = x + 10;
		// These layout values are repeated in the click and scroll handlers and must stay equal to
		// them there.
		int listY = y + 50;
		int listWidth = 200;
		int listHeight = 140;
		int rowHeight = 24;
		
		// Enable scissor
		context.method_44379(listX, listY, listX + listWidth, listY + listHeight);
		
		// With an offset of 30, the first row starts at listY - 30. Its bottom at listY - 6 is
		// above the list, so it is skipped. The second row starts at listY - 6 and the scissor
		// clips its top 6 pixels.
		int currentY = listY - scrollOffset;
		for (Route route : displayedRoutes) {
			if (currentY + rowHeight < listY) {
				currentY += rowHeight;
				continue;
			}
			// A row that starts exactly at the bottom edge is still drawn but fully clipped; later
			// rows end the loop.
			if (currentY > listY + listHeight) {
				break;
			}
			
			boolean isHovered = mouseX >= listX && mouseX < listX + listWidth && mouseY >= currentY && mouseY < currentY + rowHeight;
			int bgColor = isHovered ? 0xFFDDDDDD : 0xFFEEEEEE;
			// The fill stops 2 pixels short of the row height, leaving a gap between rows.
			context.method_25294(listX, currentY, listX + listWidth, currentY + rowHeight - 2, bgColor);
			
			// Color indicator
			context.method_25294(listX + 2, currentY + 2, listX + 18, currentY + 18, route.color() | 0xFF000000);
			context.method_49601(listX + 2, currentY + 2, 16, 16, 0xFF000000);
			
			// Name
			context.method_51433(this.field_22793, route.name(), listX + 24, currentY + 6, 0xFF000000, false);
			
			// Note
			String note = route.note();
			// A 20-character note shows its first 15 characters followed by "...".
			if (note.length() > 15) note = note.substring(0, 15) + "...";
			// The note starts 5 pixels after the pixel width of the name, so it follows names of
			// any length.
			context.method_51433(this.field_22793, "(" + note + ")", listX + 24 + this.field_22793.method_1727(route.name()) + 5, currentY + 6, 0xFF555555, false);
			
			currentY += rowHeight;
		}
		
		// Turning the scissor off here keeps the empty-state text below from being clipped to the
		// list box.
		context.method_44380();
		
		// Empty state
		if (displayedRoutes.isEmpty()) {
			// One message means there are no routes at all; the other means the search filtered
			// every route out.
			String text = RouteRegistrationFormScreen.CLIENT_ROUTES.isEmpty() ? "暂无注册线路" : "无匹配线路";
			context.method_25300(this.field_22793, text, x + 110, y + 100, 0xFFAAAAAA);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		
		int listX = x + 10;
		int listY = y + 50;
		int listWidth = 200;
		int listHeight = 140;
		int rowHeight = 24;
		
		if (mouseX >= listX && mouseX < listX + listWidth && mouseY >= listY && mouseY < listY + listHeight) {
			// A click 60 pixels below the list top with an offset of 30 gives relativeY 90, and 90
			// / 24 selects row 3.
			int relativeY = (int)mouseY - listY + scrollOffset;
			int index = relativeY / rowHeight;
			
			// A click below the last row gives an index past the end and selects nothing.
			if (index >= 0 && index < displayedRoutes.size()) {
				Route selectedRoute = displayedRoutes.get(index);
				
				if (this.field_22787 != null && this.field_22787.field_1724 != null) {
					this.field_22787.field_1724.method_7353(class_2561.method_43470("Route selected: " + selectedRoute.name()), true);
				}

				// Send update packet
				ClientPlayNetworking.send(new SetRouteRailUpdatePayload(this.field_2797.getPos(), Optional.of(selectedRoute.id())));
				
				// Close screen
				this.method_25419();
				return true;
			}
		}
		
		// Consume clicks inside the list area that hit no route
		if (mouseY >= listY && mouseY < listY + listHeight && mouseX >= listX && mouseX < listX + listWidth) {
			return true;
		}

		// Clicks outside the list go to the parent, which handles the search field and the other
		// widgets.
		if (super.method_25402(mouseX, mouseY, button)) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		int rowHeight = 24;
		// With 5 routes the total is 120, not more than 140, so the scroll goes to the parent.
		// With 10 routes it is 240, which allows offsets up to 100.
		int totalHeight = displayedRoutes.size() * rowHeight;
		int listHeight = 140;
		
		if (totalHeight > listHeight) {
			// One notch with verticalAmount 1 lowers the offset by 24, and the result is clamped
			// to the valid range.
			scrollOffset = class_3532.method_15340(scrollOffset - (int)(verticalAmount * rowHeight), 0, totalHeight - listHeight);
			return true;
		}
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// The focused search field keeps every key but Escape, so the inventory key types its
		// letter instead of closing the screen.
		if (keyCode != 256 && this.searchField.method_20315()) {
			this.searchField.method_25404(keyCode, scanCode, modifiers);
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	/**
	 * Left empty so the parent does not draw its own labels over the list; the title is already
	 * drawn in the background pass.
	 */
	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Foreground drawing is empty here as everything is in background/init
	}
}
