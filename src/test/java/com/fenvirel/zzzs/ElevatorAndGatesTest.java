/*
 * Runs elevator, escalator and ticket-gate scenarios against one shared Host. Each test places
 * blocks, uses stacks on them and ticks the server, then checks block states, player positions,
 * floor text and action-bar messages on server and client. All tests share the static Host and its
 * world, so each builds in its own x range, near 0, 20, 40 or 60, to keep the setups apart.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlockEntity;
import com.fenvirel.zzzs.item.ModItems;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.HostRender;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_437;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J4, J7, J8, J22: elevator link and call, floor display, escalator, ticket gates. */
class ElevatorAndGatesTest {
    private static final Host HOST = Host.start();
    /**
     * Every use through the helper clicks the north face.
     */
    private static final class_2350 N = class_2350.field_11043;

    private static class_1937 world() {
        return HOST.server().method_30002();
    }

    /**
     * Holds a fresh one-item stack of the block for each position, then ticks once after the whole
     * batch.
     */
    private static void put(class_1935 block, class_2338... positions) {
        for (class_2338 pos : positions) {
            HOST.hold(new class_1799(block));
            HOST.place(pos);
        }
        HOST.tick(1);
    }

    private static String use(class_1799 stack, class_2338 pos) {
        HOST.hold(stack);
        HOST.useOnBlock(pos, N);
        List<class_2561> bar = HOST.serverPlayer().actionBarMessages();
        // Returns the newest action-bar message, or an empty string when the list is empty.
        return bar.isEmpty() ? "" : bar.get(bar.size() - 1).getString();
    }

    private static boolean open(class_1937 world, class_2338 pos) {
        // Takes a world so the same check can read either the server or the client copy of a door.
        return world.method_8320(pos).method_11654(class_2323.field_10945);
    }

    @Test
    void spannerLinksFloorButtonAndDoorsAndTheButtonCallsThePlatform() {
        class_2338 shaft = new class_2338(0, 64, 0), side = new class_2338(0, 64, 1);
        // The floors are three blocks apart at y 64 and 67, with doors beside each at x 2; the
        // platform is two blocks wide, at z 0 and 1.
        class_2338 floorLow = new class_2338(1, 64, 0), floorUp = new class_2338(1, 67, 0);
        class_2338 doorLow = new class_2338(2, 64, 0), doorUp = new class_2338(2, 67, 0), button = new class_2338(4, 64, 0);
        put(ModBlocks.ELEVATOR_PLATFORM, shaft, side);
        put(ModBlocks.ELEVATOR_FLOOR, floorLow, floorUp);
        put(ModBlocks.ELEVATOR_DOOR, doorLow, doorUp);
        put(ModBlocks.ELEVATOR_CALL_BUTTON, button);
        class_1799 spanner = new class_1799(ModItems.SPANNER);

        // Uses a fresh spanner with no saved floor, so the failure leaves the shared spanner
        // untouched.
        assertTrue(use(new class_1799(ModItems.SPANNER), button).startsWith("No Floor position found on Spanner."));
        assertTrue(use(spanner, floorUp).startsWith("Floor position saved to Spanner!"));
        // Linking reads the floor position saved by the previous use.
        assertEquals("Call Button linked to Floor at 1, 67, 0", use(spanner, button));
        assertEquals("Door linked to Floor 1", use(spanner, doorUp));
        // The same spanner now saves the lower floor and links its door; these messages are not
        // checked.
        use(spanner, floorLow);
        use(spanner, doorLow);

        // Stands on the platform, whose top is at y 65.
        HOST.moveTo(0.5, 65, 0.5);
        use(class_1799.field_8037, button);
        HOST.tick(1);
        assertTrue(world().method_8320(shaft.method_10084()).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        assertTrue(world().method_8320(side.method_10084()).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        // One tick after the call both platform blocks are one block up at y 65, and the player
        // rides them to y 66.
        assertEquals(66, HOST.serverPlayer().method_23318());
        HOST.tick(10);
        // Eleven ticks in, the platform is still at y 65, so it does not climb a block per tick.
        assertTrue(world().method_8320(shaft.method_10084()).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        HOST.tick(30);
        assertTrue(world().method_8320(shaft.method_10086(3)).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        // After 41 ticks the platform is at y 67, level with the upper floor, and the player is
        // one above at 68; both halves of the upper door are open and the lower door is shut.
        assertEquals(68, HOST.serverPlayer().method_23318());
        assertTrue(open(world(), doorUp) && open(world(), doorUp.method_10084()) && !open(world(), doorLow));

        // The spanner still holds the lower floor saved earlier, so this relinks the button there
        // before calling again.
        use(spanner, button);
        use(class_1799.field_8037, button);
        HOST.tick(40);
        assertTrue(world().method_8320(shaft).method_27852(ModBlocks.ELEVATOR_PLATFORM));
        assertTrue(!open(world(), doorUp) && !open(world(), doorUp.method_10084()));
        class_1937 client = HOST.client().field_1687;
        // Reads the client world to show that the opened lower doors reached the client.
        assertTrue(open(client, doorLow) && open(client, doorLow.method_10084()));
    }

    @Test
    void buttonShowsTheFloorBesideThePlatformAndFacesToggle() {
        // Here the floors are two blocks apart, at y 64 and 66.
        class_2338 shaft = new class_2338(20, 64, 0), floorLow = new class_2338(21, 64, 0), floorUp = new class_2338(21, 66, 0);
        class_2338 button = new class_2338(24, 64, 0);
        put(ModBlocks.ELEVATOR_PLATFORM, shaft);
        put(ModBlocks.ELEVATOR_FLOOR, floorLow, floorUp);
        put(ModBlocks.ELEVATOR_CALL_BUTTON, button);
        class_1799 spanner = new class_1799(ModItems.SPANNER);

        // A sneaking spanner use on a floor brings up the client's class_437; pressing key 259,
        // typing 2F and clicking Save give that floor the name 2F.
        HOST.sneak(true);
        use(spanner, floorUp);
        class_437 screen = HOST.client().field_1755;
        screen.pressKey(259);
        screen.type("2F");
        screen.click("Save");
        HOST.sneak(false);
        // Unsneaked, the spanner saves the renamed floor and links the button to it.
        use(spanner, floorUp);
        use(spanner, button);
        HOST.tick(10);
        ElevatorCallButtonBlockEntity be = (ElevatorCallButtonBlockEntity) world().method_8321(button);
        // With the platform beside the lower, unnamed floor, the button shows 1.
        assertEquals("1", be.getCurrentFloorText());

        use(class_1799.field_8037, button);
        // Ticks until the platform reaches y 66, at most 40 ticks, then ten more.
        for (int i = 0; i < 40 && !world().method_8320(shaft.method_10086(2)).method_27852(ModBlocks.ELEVATOR_PLATFORM); i++) {
            HOST.tick(1);
        }
        HOST.tick(10);
        assertEquals("2F", be.getCurrentFloorText());
        ElevatorCallButtonBlockEntity clientBe = assertInstanceOf(ElevatorCallButtonBlockEntity.class, HOST.client().field_1687.method_8321(button));
        // The client's block entity matches the server's, so the text is synced.
        assertEquals("2F", clientBe.getCurrentFloorText());

        HOST.lookAt(button, N);
        HOST.tick(1);
        List<class_2561> bar = HOST.clientPlayer().actionBarMessages();
        // Looking at the button puts the current floor name, after a fixed label, on the client's
        // action bar.
        assertEquals("当前楼层: 2F", bar.get(bar.size() - 1).getString());

        HOST.sneak(true);
        // A sneaking spanner use on the north face toggles that face's display and reports it.
        assertEquals("Face north display: OFF", use(spanner, button));
        HOST.sneak(false);
        HOST.tick(1);
        assertFalse(be.isFaceActive(N));
        assertFalse(clientBe.isFaceActive(N));
        // The south face stays on while north is off.
        assertTrue(clientBe.isFaceActive(class_2350.field_11035));

        // With east switched off too, no text sits on the east face and the west face keeps its text.
        HOST.sneak(true);
        HOST.useOnBlock(button, class_2350.field_11034);
        HOST.sneak(false);
        HOST.tick(1);
        HostRender.clear();
        HostRender.renderFrame();
        class_243 cam = HOST.clientPlayer().method_19538();
        // Draw translations are relative to the camera. Adding the camera position and subtracting
        // the button centre 24.5, 64.5, 0.5 gives each text's offset from the button. The 0.6
        // radius keeps only this button's texts.
        List<Vector3f> texts = class_327.get().drawnTexts().stream().map(t -> t.matrix().getTranslation(new Vector3f())
                .add((float) cam.field_1352 - 24.5f, (float) cam.field_1351 - 64.5f, (float) cam.field_1350 - 0.5f)).filter(p -> p.length() < 0.6f).toList();
        assertEquals(4, texts.size());
        // Four texts remain: none on the east side (x above 0.4) and at least one on the west side
        // (x below -0.4).
        assertTrue(texts.stream().noneMatch(p -> p.x > 0.4f) && texts.stream().anyMatch(p -> p.x < -0.4f));
    }

    @Test
    void escalatorCarriesFromEntranceToExitAndPushesOthersPast() {
        class_2338 a = new class_2338(40, 64, 0), b = new class_2338(44, 64, 0);
        put(ModBlocks.ESCALATOR_BLOCK, a, b);
        class_1799 spanner = new class_1799(ModItems.SPANNER);
        // The first use saves the entrance, using it again refuses a self link, and the use on b
        // completes the link.
        assertTrue(use(spanner, a).startsWith("Escalator Entrance position saved."));
        assertTrue(use(spanner, a).startsWith("Cannot link to itself."));
        assertEquals("Escalator Entrance set. Linked to Exit at 44, 64, 0", use(spanner, b));

        class_1297 player = HOST.serverPlayer();
        HOST.moveTo(44.5, 64, 0.5);
        HOST.tick(1);
        // Standing on the exit for one tick moves the player from x 44.5 to exactly 46.0, 1.5
        // blocks on past it.
        assertEquals(46.0, player.method_23317(), 1e-9);

        HOST.moveTo(40.5, 64, 0.5);
        HOST.tick(30);
        assertEquals(b.method_46558(), player.method_19538());
        // From the entrance, 30 ticks bring the player to the point b.method_46558 gives, with the
        // method_18798 vector at zero.
        assertEquals(0, player.method_18798().method_1027());
    }

    @Test
    void ticketGatesOpenForATicketAndCloseAfterTwentyTicks() {
        class_2338 entry = new class_2338(60, 64, 0), exit = new class_2338(62, 64, 0);
        put(ModBlocks.TICKET_CHECK_ENTRY, entry);
        put(ModBlocks.TICKET_CHECK_EXIT, exit);
        // Spanner uses on both gates; their messages are not checked.
        use(new class_1799(ModItems.SPANNER), entry);
        use(new class_1799(ModItems.SPANNER), exit);
        assertFalse(world().method_8320(entry).method_11654(class_2349.field_11026));
        assertFalse(world().method_8320(exit).method_11654(class_2349.field_11026));

        class_1799 tickets = new class_1799(ModItems.TICKET, 2);
        use(tickets, entry);
        // Using tickets on the entry leaves both tickets.
        assertEquals(2, HOST.serverPlayer().method_6047().method_7947());
        HOST.useOnBlock(exit, N);
        HOST.tick(1);
        // The exit takes one ticket, seen on both the server and the client player.
        assertEquals(1, HOST.serverPlayer().method_6047().method_7947());
        assertEquals(1, HOST.clientPlayer().method_6047().method_7947());
        for (class_1937 w : List.of(world(), HOST.client().field_1687)) {
            // Both gates are open in both worlds one tick after the exit use.
            assertTrue(w.method_8320(entry).method_11654(class_2349.field_11026));
            assertTrue(w.method_8320(exit).method_11654(class_2349.field_11026));
        }
        HOST.tick(18);
        // 19 ticks after the exit use the exit is still open.
        assertTrue(world().method_8320(exit).method_11654(class_2349.field_11026));
        HOST.tick(1);
        assertFalse(world().method_8320(entry).method_11654(class_2349.field_11026));
        // On the 20th tick both gates close together.
        assertFalse(world().method_8320(exit).method_11654(class_2349.field_11026));
    }
}
