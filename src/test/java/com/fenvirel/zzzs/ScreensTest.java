/*
 * Each test uses an item or an empty hand on a placed block, checks which screen the client
 * opened, then types and clicks in it and ticks so the server applies the result. Changes are read
 * back from block entities, the world's station data, the player's inventory and the action-bar
 * messages the server sent. All tests share one host, so each builds at its own x position (0, 5,
 * 10, 20, 30, 40) to keep their blocks apart.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlockEntity;
import com.fenvirel.zzzs.block.elevator.screen.ElevatorFloorConfigScreen;
import com.fenvirel.zzzs.block.elevator.screen.ElevatorSelectScreen;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntity;
import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineScreen;
import com.fenvirel.zzzs.block.ticket_machine.TicketMachineScreenHandler;
import com.fenvirel.zzzs.client.gui.screen.PartRailScreen;
import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.screen.StationNameScreen;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** J5, J6, J9 (screen), J11, J21: a use opens the screen on the client; typing and clicking there changes the server. */
class ScreensTest {
    private static final Host HOST = Host.start();

    /**
     * Each placement is followed by one tick.
     */
    private static void put(class_2248 block, int x, int y, int z) {
        HOST.hold(new class_1799(block));
        HOST.place(new class_2338(x, y, z));
        HOST.tick(1);
    }

    /** Uses the held stack on the top face of a block, then one tick delivers the server's answer. */
    private static void use(class_2338 pos, class_1799 held) {
        HOST.hold(held);
        HOST.useOnBlock(pos, class_2350.field_11036);
        HOST.tick(1);
    }

    /**
     * The client's current screen, null once it has closed.
     */
    private static class_437 screen() {
        return HOST.client().field_1755;
    }

    /** Focuses the text field labelled {@code label}, empties it and types {@code text}. */
    private static void fill(String label, String text) {
        // Clicks 2 px inside the field's corner to focus it; twenty presses of key 261 then empty
        // it, enough for the short values used here.
        class_339 field = screen().findWidget(label);
        screen().click(field.method_46426() + 2, field.method_46427() + 2);
        for (int i = 0; i < 20; i++) {
            screen().pressKey(261);
        }
        screen().type(text);
    }

    /** How many times one frame of the screen drew the dimmed background. */
    static long backgrounds(class_437 screen) {
        // Counting fills in the BACKGROUND colour shows whether the dimmed backdrop is drawn once
        // or more per frame.
        return screen.draw().fills().stream().filter(f -> f.color() == class_437.BACKGROUND).count();
    }

    private static class_2561 lastActionBar() {
        // The last action-bar message; throws if none was sent.
        List<class_2561> messages = HOST.serverPlayer().actionBarMessages();
        return messages.get(messages.size() - 1);
    }

    private static int count(class_1792 item) {
        int n = 0;
        // Adds up the counts of matching stacks over every inventory slot.
        for (int i = 0; i < HOST.serverPlayer().method_31548().method_5439(); i++) {
            class_1799 stack = HOST.serverPlayer().method_31548().method_5438(i);
            n += stack.method_31574(item) ? stack.method_7947() : 0;
        }
        return n;
    }

    @Test
    void floorSelectScreenMovesThePlatform() {
        // A platform at y 64 with floors beside it at y 64 and y 66.
        put(ModBlocks.ELEVATOR_PLATFORM, 0, 64, 0);
        put(ModBlocks.ELEVATOR_FLOOR, 1, 64, 0);
        put(ModBlocks.ELEVATOR_FLOOR, 1, 66, 0);
        // An empty hand on the platform opens the floor selection.
        use(new class_2338(0, 64, 0), class_1799.field_8037);
        assertInstanceOf(ElevatorSelectScreen.class, screen());
        // Both floors are named "1", so the rows are told apart only by order; the second row is
        // the one that moves the platform to y 66.
        List<class_332.Text> rows = screen().draw().texts().stream().filter(t -> t.text().equals("1")).toList();
        assertEquals(2, rows.size());
        // Clicks 3 px right and 4 px down from the row text's origin; the screen closes at once.
        screen().click(rows.get(1).x() + 3, rows.get(1).y() + 4);
        assertEquals(null, screen());
        // After 40 ticks the platform block has moved to y 66 and left y 64.
        HOST.tick(40);
        assertTrue(HOST.server().method_30002().method_8320(new class_2338(0, 66, 0)).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        assertTrue(HOST.server().method_30002().method_8320(new class_2338(0, 64, 0)).method_26215());
    }

    @Test
    void spannerOnAShaftWithoutFloorsSaysSo() {
        put(ModBlocks.ELEVATOR_PLATFORM, 5, 64, 0);
        use(new class_2338(5, 64, 0), new class_1799(ModItems.SPANNER));
        assertEquals(null, screen());
        // The server answers with an action-bar message and opens no screen.
        assertTrue(lastActionBar().getString().startsWith("No floors found nearby."));
    }

    @Test
    void sneakSpannerRenamesAFloorUpToTenCharacters() {
        put(ModBlocks.ELEVATOR_FLOOR, 10, 64, 0);
        HOST.sneak(true);
        use(new class_2338(10, 64, 0), new class_1799(ModItems.SPANNER));
        HOST.sneak(false);
        ElevatorFloorConfigScreen config = assertInstanceOf(ElevatorFloorConfigScreen.class, screen());
        // A new floor starts with the name "1".
        assertEquals("1", ((class_342) config.findWidget("Floor Name")).method_1882());
        assertEquals(1, backgrounds(screen()));
        // One Backspace clears the one-character default.
        config.pressKey(259);
        // "Concourse B2" has 12 characters; only the first ten, "Concourse " with its trailing
        // space, are kept.
        config.type("Concourse B2");
        config.click("Save");
        HOST.tick(2);
        ElevatorFloorBlockEntity floor = (ElevatorFloorBlockEntity) HOST.server().method_30002().method_8321(new class_2338(10, 64, 0));
        assertEquals("Concourse ", floor.getFloorName());
        assertEquals("Floor name updated to: Concourse ", lastActionBar().getString());
        HOST.sneak(true);
        use(new class_2338(10, 64, 0), new class_1799(ModItems.SPANNER));
        HOST.sneak(false);
        // Reopening shows the stored ten-character name.
        assertEquals("Concourse ", ((class_342) screen().findWidget("Floor Name")).method_1882());
    }

    @Test
    void spannerOnInformationBlockInsideStationRenamesIt() {
        // Four station blocks at the corners around (20, 64, 0) make the outline the information
        // block needs before it can be named.
        for (int[] c : new int[][] {{19, -1}, {21, -1}, {19, 1}, {21, 1}}) {
            put(ModBlocks.STATION_BLOCK, c[0], 64, c[1]);
        }
        put(ModBlocks.STATION_INFORMATION_BLOCK, 20, 64, 0);
        class_2338 info = new class_2338(20, 64, 0);
        use(info, new class_1799(ModItems.SPANNER));
        StationNameScreen names = assertInstanceOf(StationNameScreen.class, screen());
        fill("Station Name", "Central");
        names.click("Save");
        HOST.tick(2);
        assertEquals("Central", ((StationInformationBlockEntity) HOST.server().method_30002().method_8321(info)).getStationName());
        assertEquals("Central", StationWorldData.get(HOST.server().method_30002()).getStationName(info));
        // The name reaches the server block entity, the station data and the client's copy.
        assertEquals("Central", ((StationInformationBlockEntity) HOST.client().field_1687.method_8321(info)).getStationName());
    }

    @Test
    void partRailScreenShowsAndStoresItsSettings() {
        put(ModBlocks.PART_RAIL, 30, 64, 0);
        class_2338 pos = new class_2338(30, 64, 0);
        use(pos, new class_1799(ModItems.SPANNER));
        assertInstanceOf(PartRailScreen.class, screen());
        assertEquals(1, backgrounds(screen()));
        fill("Carriage Count", "3");
        fill("Initial Speed", "2.5");
        fill("Departure Interval", "4");
        fill("Destination", "Harbour");
        // Turns Infinite on, stored as true.
        screen().click("Infinite");
        fill("Train Count", "6");
        screen().click("Done");
        HOST.tick(2);
        PartRailBlockEntity rail = (PartRailBlockEntity) HOST.server().method_30002().method_8321(pos);
        assertEquals(List.of(3, 2.5, 4, "Harbour", true, 6), List.of(rail.getCarriageCount(), rail.getInitialSpeed(),
                rail.getDepartureInterval(), rail.getDestination(), rail.isInfinite(), rail.getTrainCount()));

        use(pos, new class_1799(ModItems.SPANNER));
        // The screen shows the stored 2.5 again.
        assertEquals("2.5", ((class_342) screen().findWidget("Initial Speed")).method_1882());
        // Text that is not a number sets initial speed to 0.5, while the other values, such as
        // carriage count 3, stay.
        fill("Initial Speed", "fast");
        screen().click("Done");
        HOST.tick(2);
        assertEquals(0.5, rail.getInitialSpeed());
        assertEquals(3, rail.getCarriageCount());
    }

    @Test
    void ticketMachineSellsTicketsForDiamonds() {
        put(ModBlocks.TICKET_MACHINE, 40, 64, 0);
        class_2338 pos = new class_2338(40, 64, 0);
        HOST.select(8);
        // Five field_8477 items to pay with.
        HOST.give(new class_1799(class_1802.field_8477, 5));
        use(pos, class_1799.field_8037);
        assertInstanceOf(TicketMachineScreen.class, screen());
        // Buying 3 takes 3 of them: 5 − 3 = 2 left.
        screen().click("Buy 3");
        HOST.tick(2);
        assertEquals(3, count(ModItems.TICKET));
        assertEquals(2, count(class_1802.field_8477));
        // After the purchase the player's open handler is no longer the ticket machine's.
        assertFalse(HOST.serverPlayer().field_7512 instanceof TicketMachineScreenHandler);

        use(pos, class_1799.field_8037);
        // Buying 4 with only 2 left fails: a notice in 0xFF5555 and nothing taken.
        screen().click("Buy 4");
        HOST.tick(2);
        class_2561 notice = lastActionBar();
        assertEquals("Not enough diamonds", notice.getString());
        assertEquals(0xFF5555, notice.getStyle().getColor());
        assertEquals(2, count(class_1802.field_8477));
    }
}
