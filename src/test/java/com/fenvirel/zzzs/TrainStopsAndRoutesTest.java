/*
 * Runs a shared Host through player-facing train scenarios: a station stop with a linked door and
 * arrival messages, a fork where the destination picks the branch, a route shown to the rider, and
 * riding and breaking a train. Its track helper places a part rail, a start rail and a row of
 * rails along +x at y=0, powers the part rail with a lever and returns the single train it sends.
 * Null slots in that row leave special rails that the test placed first. Block screens are opened
 * with the spanner and filled through labelled text fields. HOST is never reset, so each test uses
 * its own z row (0, 40, 80, 120).
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailBlockEntity;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailScreen;
import com.fenvirel.zzzs.client.gui.screen.SetRouteRailScreen;
import com.fenvirel.zzzs.data.DestinationWorldData;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.item.route_registration_form.RouteRegistrationFormScreen;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** J16, J17, J19, J23: trains stop at stations, follow destinations, carry routes, and are ridden and broken by players. */
class TrainStopsAndRoutesTest {
    private static final Host HOST = Host.start();

    /**
     * Holds a stack of the item and places it at pos; used for rails, station blocks, the door and
     * the info block.
     */
    private static void put(class_1935 item, class_2338 pos) {
        HOST.hold(new class_1799(item));
        HOST.place(pos);
    }

    /**
     * Along +x from (x, 0, z): a part rail, a start rail, then the given rails (null: a block already there); a lever
     * beside the part rail makes it dispatch its train, which is returned.
     */
    private static TrainEntity track(int x, int z, class_2248... rails) {
        put(ModBlocks.PART_RAIL, new class_2338(x, 0, z));
        put(ModBlocks.START_RAIL, new class_2338(x + 1, 0, z));
        // Rail i goes at x+2+i; a null leaves that slot untouched, so with track(2, ...) a null
        // third entry keeps the station rail already at x=6.
        for (int i = 0; i < rails.length; i++) {
            if (rails[i] != null) {
                put(rails[i], new class_2338(x + 2 + i, 0, z));
            }
        }
        // The lever goes at x-1, behind the part rail; one tick later the train exists.
        HOST.putLever(new class_2338(x - 1, 0, z), true);
        HOST.tick(1);
        // Searches the box from (x, -1, z) to (x+1, 2, z+1) around the part rail and requires
        // exactly one train in it.
        List<TrainEntity> trains = HOST.server().method_30002().method_8390(TrainEntity.class,
                new class_238(x, -1, z, x + 1, 2, z + 1), t -> true);
        assertEquals(1, trains.size());
        return trains.get(0);
    }

    /** Spanner (the one held, else a new one) on a block; returns the screen the client then shows. */
    private static class_437 spanner(class_2338 pos) {
        // Reusing a spanner already in hand lets a second use act on the same stack; the station
        // test links a door this way, using the spanner on the station rail and then on the door.
        if (!HOST.serverPlayer().method_6047().method_31574(ModItems.SPANNER)) {
            HOST.hold(new class_1799(ModItems.SPANNER));
        }
        HOST.useOnBlock(pos, class_2350.field_11036);
        // One tick lets the server's screen open reach the client before the client's current
        // screen is read.
        HOST.tick(1);
        return HOST.client().field_1755;
    }

    /** Clicks a text field, clears it and types. */
    private static void fill(class_437 screen, String field, String text) {
        screen.click(field);
        screen.pressKey(269);
        // The press count equals the length of the field's current text, so an old value is
        // cleared whatever its length.
        for (int i = ((class_342) screen.findWidget(field)).method_1882().length(); i > 0; i--) {
            screen.pressKey(259);
        }
        screen.type(text);
    }

    @Test
    void trainStopsAtStationOpensDoorAndTellsRider() {
        int z = 0;
        // Station blocks at x=0 and x=12, three rows either side of z; the station rail at x=6
        // lies between them, and the one placed later at z+20 does not.
        for (int x : new int[] {0, 12}) {
            put(ModBlocks.STATION_BLOCK, new class_2338(x, 0, z - 3));
            put(ModBlocks.STATION_BLOCK, new class_2338(x, 0, z + 3));
        }
        // The info block is named Xizhimen, the name announced on arrival.
        class_2338 info = new class_2338(6, 0, z - 2);
        put(ModBlocks.STATION_INFORMATION_BLOCK, info);
        class_437 nameScreen = spanner(info);
        fill(nameScreen, "Station Name", "Xizhimen");
        nameScreen.click("Save");
        HOST.tick(2);

        class_2338 stationRail = new class_2338(6, 0, z);
        class_2338 door = new class_2338(6, 0, z + 1);
        // The door sits at z+1, beside the station rail at z.
        put(ModBlocks.SAFE_DOOR, door);
        put(ModBlocks.STATION_RAIL, stationRail);
        StationRailScreen railScreen = assertInstanceOf(StationRailScreen.class, spanner(stationRail));
        // A stop of 2 s: the loop below expects the door to stay open for 40 ticks, give or take
        // one.
        fill(railScreen, "Stop Seconds", "2");
        railScreen.click("是否为终点站");
        railScreen.click("Save");
        HOST.tick(1);
        // The same spanner, now used on the door, links it to the station rail just configured.
        spanner(door);
        assertEquals("Shield Door linked to Station Rail!", last(HOST.serverPlayer().actionBarMessages()));

        class_2248 rail = class_2246.field_10167;
        // Rails at x=4 and 5, the station rail kept at 6, then rails at 7 to 9.
        TrainEntity train = track(2, z, rail, rail, null, rail, rail, rail);
        // Mounts the player, so arrival messages go to a rider.
        HOST.interact(train);
        int opened = -1;
        int closed = -1;
        double stoppedAt = 0;
        // Runs until the door closes or 400 ticks pass; opened and closed hold tick indexes and
        // stay -1 until seen.
        for (int t = 0; t < 400 && closed < 0; t++) {
            HOST.tick(1);
            boolean open = HOST.server().method_30002().method_8320(door).method_11654(class_2323.field_10945);
            if (open && opened < 0) {
                opened = t;
                // Records x where the train stood when the door first opened; while the door stays
                // open that x must not change.
                stoppedAt = train.method_23317();
                assertTrue(HOST.server().method_30002().method_8320(door.method_10084()).method_11654(class_2323.field_10945), "both halves open");
            } else if (open) {
                assertEquals(stoppedAt, train.method_23317());
            } else if (opened >= 0) {
                closed = t;
            }
        }
        // The door must first open after tick 0 and stay open 40 ticks (2 s × 20), allowing one
        // tick either way.
        assertTrue(opened > 0 && Math.abs(closed - opened - 40) <= 1, opened + " to " + closed);
        // The rider's chat holds exactly these two lines: the arrival with the station name, then
        // the line from the checkbox clicked above.
        assertEquals(List.of("Xizhimen 到了", "本列车已到达终点站"), HOST.serverPlayer().chatMessages().stream().map(class_2561::getString).toList());
        HOST.tick(10);
        // Once the door shuts the train leaves: 10 ticks later it is more than 2 blocks past where
        // it stood.
        assertTrue(train.method_23317() > stoppedAt + 2);

        // A station rail outside the station blocks' area opens a notice with no Save button.
        class_2338 outside = new class_2338(6, 0, z + 20);
        put(ModBlocks.STATION_RAIL, outside);
        class_437 notice = spanner(outside);
        assertTrue(notice.draw().strings().contains("站台轨道不在车站中"));
        assertNull(notice.findWidget("Save"));
        notice.pressKey(256);
    }

    @Test
    void trainTakesTheForkBranchThatReachesItsDestination() {
        int z = 40;
        // A destination rail named East on the branch at (8, 0, z+3).
        class_2338 named = new class_2338(8, 0, z + 3);
        put(ModBlocks.DESTINATION_RAIL, named);
        class_437 destScreen = spanner(named);
        fill(destScreen, "Destination", "East");
        destScreen.click("Save");
        HOST.tick(1);
        class_2338 setter = new class_2338(5, 0, z);
        // The set destination rail at x=5 on the main line gives passing trains the destination
        // East.
        put(ModBlocks.SET_DESTINATION_RAIL, setter);
        class_437 setScreen = spanner(setter);
        assertEquals(1, ScreensTest.backgrounds(setScreen));
        fill(setScreen, "Destination", "East");
        setScreen.click("Save");
        HOST.tick(2);

        class_2248 rail = class_2246.field_10167;
        // dz goes 1, 2, then jumps to 4, so the branch runs from the main line at z up to z+4,
        // with the destination rail filling z+3.
        for (int dz = 1; dz <= 4; dz += dz == 2 ? 2 : 1) {
            put(rail, new class_2338(8, 0, z + dz));
        }
        // Main line rails at x=4 and x=6 to 10; x=5 keeps the set destination rail, and x=8 is
        // where the branch leaves.
        TrainEntity train = track(2, z, rail, null, rail, rail, rail, rail, rail);
        HOST.tick(400);
        assertEquals("East", train.getDestination());
        // After 400 ticks the train stands at the branch's end, z+4, not on the main line beyond
        // x=8.
        assertEquals(new class_2338(8, 0, z + 4), train.method_24515());
        // The named destination rail holds a DESTINATION_RAIL_TICKET keyed on its own position.
        assertTrue(HOST.server().method_30002().method_14178().tickets().stream()
                .anyMatch(t -> t.type() == DestinationRailBlockEntity.DESTINATION_RAIL_TICKET && t.argument().equals(named)));
        // Breaking it removes it from the world's East destinations, leaving an empty list.
        HOST.breakBlock(named);
        assertEquals(List.of(), DestinationWorldData.get(HOST.server().method_30002()).getDestinations("East"));
    }

    @Test
    void routeChosenOnSetRouteRailIsShownToTheRider() {
        // Using the form item opens its screen one tick later.
        HOST.hold(new class_1799(ModItems.ROUTE_REGISTRATION_FORM));
        HOST.useItem();
        HOST.tick(1);
        RouteRegistrationFormScreen form = assertInstanceOf(RouteRegistrationFormScreen.class, HOST.client().field_1755);
        form.click("New");
        fill(form, "Route Name", "Line 9");
        // Hex FF8000 is checked at the end as the colour 0xFF8000.
        fill(form, "Hex", "FF8000");
        fill(form, "Station", "Xizhimen");
        form.click("Save");
        form.pressKey(256);
        HOST.tick(2);

        int z = 80;
        class_2338 routeRail = new class_2338(5, 0, z);
        put(ModBlocks.SET_ROUTE_RAIL, routeRail);
        SetRouteRailScreen routeScreen = assertInstanceOf(SetRouteRailScreen.class, spanner(routeRail));
        class_332.Text row = routeScreen.draw().texts().stream().filter(t -> t.text().equals("Line 9")).findFirst().orElseThrow();
        routeScreen.click(row.x(), row.y());
        HOST.tick(2);

        class_2248 rail = class_2246.field_10167;
        // The set route rail stays in the null slot at x=5, with rails at 4, 6 and 7.
        TrainEntity train = track(2, z, rail, null, rail, rail);
        HOST.interact(train);
        HOST.tick(200);
        assertEquals("Line 9", train.getRouteName());
        assertEquals(0xFF8000, train.getRouteColor());
        // The newest action bar message on the client is the route name, styled in the route
        // colour.
        class_2561 shown = HOST.clientPlayer().actionBarMessages().get(HOST.clientPlayer().actionBarMessages().size() - 1);
        assertEquals("Line 9", shown.getString());
        assertEquals(0xFF8000, shown.getStyle().getColor());
    }

    @Test
    void playerRidesATrainAndHitsBreakIt() {
        int z = 120;
        TrainEntity train = track(2, z, class_2246.field_10167);
        // With sneak on, the same use does not mount the player.
        HOST.sneak(true);
        HOST.interact(train);
        assertFalse(train.method_5782());
        // Without sneak the use mounts; after one tick both the server player and the client
        // player ride the train or its client copy.
        HOST.sneak(false);
        HOST.interact(train);
        HOST.tick(1);
        assertSame(train, HOST.serverPlayer().method_5854());
        assertSame(HOST.clientCopy(train), HOST.clientPlayer().method_5854());

        // With creative off, the first three hits leave the train in place and the fourth removes
        // it.
        HOST.creative(false);
        for (int hit = 1; hit <= 3; hit++) {
            HOST.attack(train);
            assertFalse(train.method_31481(), "after hit " + hit);
        }
        HOST.attack(train);
        HOST.tick(1);
        assertTrue(train.method_31481());
        // The rider is dismounted and exactly one item entity is dropped, of
        // class_1802.field_8045.
        assertNull(HOST.serverPlayer().method_5854());
        List<class_1297> drops = HOST.server().method_30002().getEntities().stream().filter(e -> e instanceof class_1542).toList();
        assertEquals(1, drops.size());
        assertSame(class_1802.field_8045, ((class_1542) drops.get(0)).getStack().getItem());

        // The lever stays on, so 200 ticks later the part rail has sent another train, found near
        // the row.
        HOST.tick(200);
        TrainEntity next = HOST.server().method_30002().method_8390(TrainEntity.class, new class_238(0, -1, z - 1, 8, 2, z + 2), t -> true).get(0);
        // A creative hit removes the new train at once, adds no second drop, and its client copy
        // goes too.
        HOST.creative(true);
        HOST.attack(next);
        HOST.tick(1);
        assertTrue(next.method_31481());
        assertEquals(1, HOST.server().method_30002().getEntities().stream().filter(e -> e instanceof class_1542).count());
        assertNull(HOST.clientCopy(next));
        HOST.creative(false);
    }

    /**
     * Text of the newest message, or null when none came.
     */
    private static String last(List<class_2561> messages) {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }
}
