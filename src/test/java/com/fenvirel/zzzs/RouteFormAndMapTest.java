/*
 * Drives the route registration form and the railway map through a started host, as a player
 * would: holding an item, using it, clicking and typing in the screen the client opens, then
 * ticking so the server applies the change. Results are read back from the server's route data and
 * from one drawn frame of a screen, as strings, text positions and filled rectangles. One host is
 * shared by all tests of the class, so routes made by one test stay in the world for the others.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.data.RouteWorldData;
import com.fenvirel.zzzs.item.ModItems;
import com.fenvirel.zzzs.item.railway_map.RailwayMapScreen;
import com.fenvirel.zzzs.item.route_registration_form.RouteRegistrationFormScreen;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** J18 route registration form and J20 railway map, driven through the player's item use and the screens. */
class RouteFormAndMapTest {
    /**
     * Started once for the class; every test and helper works on this one server and client.
     */
    private static final Host HOST = Host.start();

    /** The server's routes whose names start with "Line" (the map test adds its own). */
    private static List<Route> routes() {
        // The "Line" prefix keeps the form test's lists and counts free of the "Ring" and "Spoke"
        // routes the map tests add, whichever order the tests run in.
        return RouteWorldData.get(HOST.server().method_30002()).getRoutes().stream().filter(r -> r.name().startsWith("Line")).toList();
    }

    /**
     * Holds the stack, uses it and, after one tick, returns what the client's field_1755 holds:
     * the screen the use opened, or null if none did.
     */
    private static class_437 use(class_1799 stack) {
        HOST.hold(stack);
        HOST.useItem();
        HOST.tick(1);
        return HOST.client().field_1755;
    }

    /** Focuses a text field, empties it (End, then Backspace) and types the text. */
    private static void fill(class_437 screen, class_339 field, String text) {
        // Clicks 5 px inside the field's top-left corner to focus it.
        screen.click(field.method_46426() + 5, field.method_46427() + 5);
        screen.pressKey(269);
        // Twenty Backspaces clear at most twenty characters, so longer text would not be fully
        // removed.
        for (int i = 0; i < 20; i++) screen.pressKey(259);
        screen.type(text);
    }

    /**
     * Fills name and hex, then the station fields in the order they appear among the screen's
     * children, and saves; two ticks carry the save to the server and back. Only as many station
     * fields are filled as names are given, so a call with none leaves them as shown, and
     * fields.get throws if there are more names than fields.
     */
    private static void form(class_437 s, String name, String hex, String... stations) {
        fill(s, s.findWidget("Route Name"), name);
        fill(s, s.findWidget("Hex"), hex);
        List<class_342> fields = s.children().stream().filter(c -> c instanceof class_342 f && f.getMessage().getString().equals("Station"))
                .map(c -> (class_342) c).toList();
        for (int i = 0; i < stations.length; i++) fill(s, fields.get(i), stations[i]);
        s.click("Save");
        HOST.tick(2);
    }

    @Test
    void routeFormCreatesListsEditsAndDeletesRoutes() {
        class_437 s = assertInstanceOf(RouteRegistrationFormScreen.class, use(new class_1799(ModItems.ROUTE_REGISTRATION_FORM)));
        s.click("New");
        // Counted over all routes, not just "Line" ones, so the check below sees any route at all
        // being added.
        int all = RouteWorldData.get(HOST.server().method_30002()).getRoutes().size();
        // An empty name must be rejected before anything reaches the server.
        form(s, "", "00FF00", "A", "B");
        assertEquals(all, RouteWorldData.get(HOST.server().method_30002()).getRoutes().size(), "no name: nothing is sent");
        form(s, "Line 1", "00FF00", "A", "B");
        s.click("New");
        form(s, "Line 2", "FF0000", "B", "C");
        assertEquals(List.of("Line 1", "Line 2"), routes().stream().map(Route::name).toList());
        Route line1 = routes().get(0);
        assertEquals(0x00FF00, line1.color());
        assertEquals(List.of("A", "B"), line1.stationNames());

        fill(s, s.findWidget("Search Route"), "2");
        List<String> shown = s.draw().strings();
        assertTrue(shown.contains("Line 2") && !shown.contains("Line 1"), shown.toString());

        s.click("Edit");
        fill(s, s.findWidget("Search"), "Line 1");
        s.click("确定 (Search)");
        s.click("Line 1 ()");
        form(s, "Line 1X", "0000FF");
        // Found by id because the name changed; the count staying 2 shows the edit replaced the
        // route rather than adding one.
        Route edited = routes().stream().filter(r -> r.id().equals(line1.id())).findFirst().orElseThrow();
        assertEquals("Line 1X", edited.name());
        assertEquals(0x0000FF, edited.color());
        assertEquals(2, routes().size());

        s.click("Delete");
        fill(s, s.findWidget("Search"), "Line 2");
        s.click("确定 (Search)");
        s.click("Line 2 ()");
        s.click("是 (Yes)");
        HOST.tick(2);
        assertEquals(List.of("Line 1X"), routes().stream().map(Route::name).toList());
        // Confirming the delete closes the screen.
        assertEquals(null, HOST.client().field_1755);
    }

    /** Builds a station outline around an information block at (x, 70, z) and names it through the spanner's screen. */
    private static void station(int x, int z, String name) {
        HOST.hold(new class_1799(ModBlocks.STATION_BLOCK, 4));
        // Corners at (x−1, z−1), (x−1, z+1), (x+1, z−1) and (x+1, z+1); the stack of 4 covers the
        // four placements.
        for (int dx : new int[] {-1, 1}) for (int dz : new int[] {-1, 1}) HOST.place(new class_2338(x + dx, 70, z + dz));
        HOST.hold(new class_1799(ModBlocks.STATION_INFORMATION_BLOCK));
        class_2338 info = new class_2338(x, 70, z);
        HOST.place(info);
        HOST.hold(new class_1799(ModItems.SPANNER));
        HOST.useOnBlock(info, class_2350.field_11036);
        HOST.tick(1);
        class_437 screen = HOST.client().field_1755;
        fill(screen, screen.findWidget("Station Name"), name);
        screen.click("Save");
        HOST.tick(2);
    }

    @Test
    void railwayMapShowsStationsAndPlayersAndSelectsARoute() {
        // Keeps this test's stations apart from the other tests' builds, with the player at the
        // map's centre.
        HOST.moveTo(1000, 71, 1000);
        station(1000, 1000, "East");
        station(1040, 1000, "West");
        class_437 s = use(new class_1799(ModItems.ROUTE_REGISTRATION_FORM));
        s.click("New");
        // "Ring", colour 123456, joins the two stations 40 blocks apart along x.
        form(s, "Ring", "123456", "East", "West");
        s.method_25419();

        class_437 map = assertInstanceOf(RailwayMapScreen.class, use(new class_1799(ModItems.RAILWAY_MAP)));
        List<String> shown = map.draw().strings();
        assertTrue(shown.containsAll(List.of("East", "West", "Player", "Ring")), shown.toString());

        HOST.moveTo(1020, 71, 1000);
        // Five ticks let the open map pick up the player's new position.
        HOST.tick(5);
        // the player's label moved 20 blocks = 10 px to the right of the centre (scale 0.5)
        class_332.Text player = map.draw().texts().stream().filter(t -> t.text().equals("Player")).findFirst().orElseThrow();
        // 320 + 10 − 18 gives an expected label x of 312.
        assertEquals(320 + 10 - 18, player.x());

        // Clicks at (10, 45), inside the list row whose highlight spans from y 40.
        map.click(10, 45);
        class_332 frame = map.draw();
        // The selected row is filled from y 40 to x 120 in colour -11184811.
        assertTrue(frame.fills().stream().anyMatch(f -> f.y1() == 40 && f.x2() == 120 && f.color() == -11184811), "selected row");
        // the selected route's line is drawn 4 px thick (2 px before)
        assertTrue(frame.fills().stream().anyMatch(f -> f.color() == (0xFF000000 | 0x123456) && f.x1() > 120 && f.y2() - f.y1() == 4));
    }

    @Test
    void railwayMapListsAClickedStationsRoutesAndAScrolledRowSelectsItsOwnRoute() {
        HOST.moveTo(2000, 71, 2000);
        station(2000, 2000, "Hub");
        station(2020, 2000, "Far");
        class_437 s = use(new class_1799(ModItems.ROUTE_REGISTRATION_FORM));
        // Six routes, hex 000001 to 000006, all joining Hub and Far, so Hub belongs to all six.
        for (int i = 1; i <= 6; i++) {
            s.click("New");
            form(s, "Spoke" + i, "00000" + i, "Hub", "Far");
        }
        s.method_25419();
        class_437 map = use(new class_1799(ModItems.RAILWAY_MAP));
        map.click(320, 180); // the Hub dot, at the centre
        // The clicked station's routes are listed in the right column, taken here as texts with x
        // above 520.
        assertEquals(List.of("Spoke1", "Spoke2", "Spoke3", "Spoke4", "Spoke5", "Spoke6"),
                map.draw().texts().stream().filter(t -> t.x() > 520 && t.text().startsWith("Spoke")).map(class_332.Text::text).toList());

        map.scroll(600, 100, -5); // the right list scrolls 50 px, Spoke1 goes out of sight above
        // The first Spoke text still drawn below y 12 is the top visible row after the scroll.
        class_332.Text row = map.draw().texts().stream().filter(t -> t.x() > 520 && t.text().startsWith("Spoke") && t.y() > 12).findFirst().orElseThrow();
        map.click(560, row.y() + 8); // lower part of that drawn row
        // The highlight must start at x 520, 2 px above that row's text, so the click chose the
        // row as drawn, not the row at that height before the scroll.
        assertTrue(map.draw().fills().stream().anyMatch(f -> f.x1() == 520 && f.y1() == row.y() - 2 && f.color() == -11184811), row.toString());
    }
}
