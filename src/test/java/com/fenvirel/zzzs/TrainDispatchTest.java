/*
 * Drives a shared Host through whole play sessions to check that a part rail, once configured
 * through its spanner screen and powered by a lever, sends trains whose cars follow placed rails,
 * and that set-speed and delete rails act on those trains. Helpers lay a straight lane of rails at
 * a given z, open a block's screen by using the spanner and waiting a tick, type into labelled
 * fields, and list the TrainEntity cars on one lane. HOST is started once and kept for every test,
 * so world state carries over. Each test therefore builds on its own z lane (0, 8, 16, 24, 32, 40)
 * and filters trains by that z, so lanes don't see each other's cars.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailScreen;
import com.fenvirel.zzzs.client.gui.screen.PartRailScreen;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.item.ModItems;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** J12-J15: trains sent by a part rail run along rails the player placed. */
class TrainDispatchTest {
    private static final Host HOST = Host.start();

    /**
     * Holds a one-block stack of the block, then places it at the position; every placement in
     * this class goes through here.
     */
    private static void put(class_2248 block, int x, int y, int z) {
        HOST.hold(new class_1799(block));
        HOST.place(new class_2338(x, y, z));
    }

    /** Part rail at x=0, start rail at x=1, plain rails behind it (x=-3..-1) and ahead of it (x=2..end). */
    private static class_2338 track(int z, int end) {
        // x runs from -3 to end inclusive, so the lane is end + 4 blocks long; for end 60 that is
        // 64 rails, with the part rail fourth from the back and the start rail right after it.
        for (int x = -3; x <= end; x++) {
            put(x == 0 ? ModBlocks.PART_RAIL : x == 1 ? ModBlocks.START_RAIL : class_2246.field_10167, x, 64, z);
        }
        // Returns the part rail's position, which callers pass to configure and offset to place
        // the lever.
        return new class_2338(0, 64, z);
    }

    /**
     * Waits one tick before reading the client's screen: the screen open comes back from the
     * server as a queued message, and the client only shows it after the host delivers it, so
     * reading at once would not yet see it.
     */
    private static class_437 spanner(class_2338 pos) {
        HOST.hold(new class_1799(ModItems.SPANNER));
        HOST.useOnBlock(pos, class_2350.field_11036);
        HOST.tick(1);
        return HOST.client().field_1755;
    }

    /**
     * The twelve presses are a fixed count and don't depend on what the field currently holds,
     * unlike the helper in the stops test, which reads the text length.
     */
    private static void field(class_437 screen, String label, String value) {
        screen.click(label);
        screen.pressKey(269);
        for (int i = 0; i < 12; i++) {
            screen.pressKey(259);
        }
        screen.type(value);
    }

    /** Spanner, then the part rail's screen: carriages, speed, interval (s), trains, destination; Done. */
    private static void configure(class_2338 part, String carriages, String speed, String interval, String trains, String dest) {
        // Fails the test if the spanner opened anything but the part rail screen, and returns that
        // screen for the field calls.
        class_437 screen = assertInstanceOf(PartRailScreen.class, spanner(part));
        field(screen, "Carriage Count", carriages);
        field(screen, "Initial Speed", speed);
        field(screen, "Departure Interval", interval);
        field(screen, "Train Count", trains);
        field(screen, "Destination", dest);
        // One tick passes after Done before the caller goes on, so the settings are in place
        // before a lever powers the rail.
        screen.click("Done");
        HOST.tick(1);
    }

    /**
     * Keeps train entities whose method_24515 position has method_10260 equal to z, in the world's
     * entity order; the tests read cars by index in that order and take index 0 as the head.
     */
    private static List<TrainEntity> trains(class_1937 world, int z) {
        return world.getEntities().stream().filter(e -> e instanceof TrainEntity && e.method_24515().method_10260() == z)
                .map(e -> (TrainEntity) e).toList();
    }

    /**
     * Uses the world from the server's method_30002; the world-taking overload is also called with
     * the client world to check that cars reached the client.
     */
    private static List<TrainEntity> trains(int z) {
        return trains(HOST.server().method_30002(), z);
    }

    private static void near(double expected, double actual) {
        assertEquals(expected, actual, 1e-6);
    }

    @Test
    void j12PoweredPartRailSendsTrainsOfItsSettings() {
        class_2338 part = track(0, 60);
        // 3 carriages, speed 10, 1 s between departures, 2 trains, destination Depot; the checks
        // below expect speed 10 to give a target of 0.5, and the 1 s interval to put the second
        // train out between 21 and 23 ticks after the first.
        configure(part, "3", "10", "1", "2", "Depot");
        HOST.tick(5);
        // Configured but not yet powered: five ticks pass with no car on the lane.
        assertTrue(trains(0).isEmpty(), "unpowered, nothing is sent");

        HOST.putLever(part.method_10093(class_2350.field_11043), true);
        HOST.tick(1);
        List<TrainEntity> first = trains(0);
        assertEquals(3, first.size());
        for (int i = 0; i < 3; i++) {
            TrainEntity car = first.get(i);
            // Cars are expected 1.0 apart, going back from the start: head at 0.5, then -0.5 and
            // -1.5.
            near(0.5 - i, car.method_23317());
            near(64, car.method_23318());
            assertEquals("Depot", car.getDestination());
            near(0.5, car.getTargetSpeed());
            assertNotNull(HOST.clientCopy(car));
            // A box 0.98 wide on x, with cars 1.0 apart, leaves 0.02 between neighbours.
            near(0.98, car.method_5829().maxX - car.method_5829().minX);
        }
        // The head already moves at its full 0.5 along x on its first tick, with nothing on the
        // other two axes.
        assertEquals(new class_243(0.5, 0, 0), first.get(0).method_18798());
        assertEquals(3, trains(HOST.client().field_1687, 0).size());

        HOST.tick(20);
        assertEquals(3, trains(0).size());
        // While the train runs, the server world holds a TRAIN_TICKET whose argument is the head's
        // method_5628.
        assertTrue(HOST.server().method_30002().method_14178().tickets().stream()
                .anyMatch(t -> t.type() == TrainEntity.TRAIN_TICKET && t.argument().equals(first.get(0).method_5628())));
        HOST.tick(2);
        // Two more ticks bring the second train: 6 cars, 3 per train.
        assertEquals(6, trains(0).size());
        HOST.tick(100);
        // The count of 2 is a total for the rail, not a number per interval, as long as the first
        // two trains are still on the lane.
        assertEquals(6, trains(0).size(), "no third train");
    }

    @Test
    void j13TrainsFollowTheTrackStopAtItsEndAndBrakeBehindAnother() {
        int z = 8;
        // A level lane to x=7, then rails one block higher from x=8 to 14, so the track climbs and
        // ends at x=14.
        class_2338 part = track(z, 7);
        for (int x = 8; x <= 14; x++) {
            put(class_2246.field_10167, x, 65, z);
        }
        // 2 carriages, speed 4 (0.2 per tick by the factor of 20 seen above), 3 s interval, 2
        // trains, no destination.
        configure(part, "2", "4", "3", "2", "");
        HOST.putLever(part.method_10093(class_2350.field_11043), true);
        HOST.tick(10);
        // Both cars belong to the first train, since the 3 s interval hasn't passed by tick 10.
        TrainEntity head = trains(z).get(0), car = trains(z).get(1);
        class_243 before = head.method_19538();
        HOST.tick(1);
        // One tick moves the head 0.2, the same as the length of its velocity.
        near(0.2, head.method_19538().method_1022(before));
        near(0.2, head.method_18798().method_1033());
        assertEquals(1.0, car.method_5739(head), 0.05);

        HOST.tick(80);
        // 91 ticks after the lever, the head has stopped on the last rail, x=14, at the raised
        // height, and its velocity is zero.
        assertEquals(new class_243(14.5, 65.5, z + 0.5), head.method_19538());
        assertEquals(class_243.field_1353, head.method_18798());
        // The gap may drift up to 0.25 once stopped, against 0.05 while running; the trailing car
        // has climbed too.
        assertEquals(1.0, car.method_5739(head), 0.25);
        near(65.5, car.method_23318());

        HOST.tick(100);
        List<TrainEntity> all = trains(z);
        assertEquals(4, all.size());
        // Index 2 is taken as the second train's head; it must stop with zero velocity while the
        // first train keeps its end position, so it has not pushed the first train along.
        TrainEntity second = all.get(2);
        double gap = second.method_5739(car);
        assertTrue(gap > 1.5 && gap < 2.01, "second train brakes short of the first: " + gap);
        assertEquals(class_243.field_1353, second.method_18798());
        assertEquals(new class_243(14.5, 65.5, z + 0.5), head.method_19538());
    }

    @Test
    void j13CarsBehindABrokenHeadRunOnAsATrain() {
        int z = 32;
        class_2338 part = track(z, 40);
        // A single train of 3 cars at 0.5 per tick.
        configure(part, "3", "10", "100", "1", "");
        HOST.putLever(part.method_10093(class_2350.field_11043), true);
        HOST.tick(10);
        List<TrainEntity> cars = trains(z);
        // With creative on, one attack removes an entity, as the ride test in the stops test
        // shows; the mode is switched back at once because HOST is shared.
        HOST.creative(true);
        HOST.attack(cars.get(0));
        HOST.creative(false);
        HOST.tick(2);
        class_243 before = cars.get(1).method_19538();
        HOST.tick(4);
        // Over four ticks the former second car moves 2.0, which is 4 × 0.5, so it keeps the
        // train's speed without its head.
        near(2.0, cars.get(1).method_19538().method_1022(before));
        assertEquals(1.0, cars.get(2).method_5739(cars.get(1)), 0.05);
    }

    /** A passing loop whose two branches both reach destination D: the head picks one, its cars follow it. */
    @Test
    void j13CarsTakeTheirParentsBranchWhereBothBranchesReachTheDestination() {
        int z = 40;
        track(z, 20);
        // Extra rails behind the lane down to x=-8: 8 cars spaced 1.0 back from 0.5 reach x=-6.5,
        // past the lane's own end at -3.
        for (int x = -8; x <= -4; x++) {
            put(class_2246.field_10167, x, 64, z);
        }
        // A loop at z+2 from x=8 to 14, joined to the main line by single rails at z+1 at both
        // ends, so both branches lead on to x=20.
        for (int x = 8; x <= 14; x++) {
            put(class_2246.field_10167, x, 64, z + 2);
        }
        put(class_2246.field_10167, 8, 64, z + 1);
        put(class_2246.field_10167, 14, 64, z + 1);
        class_2338 dest = new class_2338(20, 64, z);
        // Breaks the plain rail at x=20 so that the destination rail can take its place.
        HOST.breakBlock(dest);
        put(ModBlocks.DESTINATION_RAIL, 20, 64, z);
        class_437 screen = spanner(dest);
        field(screen, "Destination", "D");
        screen.click("Save");
        HOST.tick(1);
        // 8 carriages at speed 4, aimed at D; the train is longer than the 7-block loop, so its
        // cars span a switch while passing it.
        configure(new class_2338(0, 64, z), "8", "4", "100", "1", "D");
        HOST.putLever(new class_2338(0, 64, z - 1), true);
        double most = 0;
        for (int t = 0; t < 200; t++) {
            HOST.tick(1);
            // Each tick takes train entities whose method_23321 lies within 2 of z+1, which covers
            // both the main line and the loop, then measures each neighbouring pair in list order;
            // a car that took the other branch from its parent would open a gap well over 1.5.
            List<TrainEntity> cars = HOST.server().method_30002().getEntities().stream().filter(e -> e instanceof TrainEntity
                    && Math.abs(e.method_23321() - z - 1) < 2).map(e -> (TrainEntity) e).toList();
            for (int i = 1; i < cars.size(); i++) {
                most = Math.max(most, cars.get(i).method_5739(cars.get(i - 1)));
            }
        }
        assertTrue(most < 1.5, "a car left its parent: " + most);
    }

    @Test
    void j14SetSpeedRailGivesPassingTrainsItsSpeed() {
        int z = 16;
        class_2338 part = track(z, 20);
        // The set speed rail replaces the plain rail at x=5.
        class_2338 speedRail = new class_2338(5, 64, z);
        HOST.breakBlock(speedRail);
        put(ModBlocks.SET_SPEED_RAIL, 5, 64, z);
        class_437 screen = assertInstanceOf(SetSpeedRailScreen.class, spanner(speedRail));
        assertEquals(1, ScreensTest.backgrounds(screen));
        field(screen, "Speed", "10");
        screen.click("Save");
        HOST.tick(1);

        // The part rail is not configured here, so the train starts at a default target of 0.025
        // per tick.
        HOST.putLever(part.method_10093(class_2350.field_11043), true);
        HOST.tick(100);
        TrainEntity head = trains(z).get(0);
        // After 101 ticks at 0.025 the head has covered about 2.5 and sits near x=3, still short
        // of the set speed rail.
        near(0.025, head.getTargetSpeed());
        // By 211 ticks it has passed x=5 (reached near tick 180), so the rail's speed of 10 has
        // set the target to 0.5.
        HOST.tick(110);
        near(0.5, head.getTargetSpeed());
        class_243 before = head.method_19538();
        HOST.tick(1);
        // The very next tick moves the head the full 0.5, so it already runs at the new speed.
        near(0.5, head.method_19538().method_1022(before));
    }

    @Test
    void j15DeleteRailRemovesTheWholeTrainAndThePartRailSendsAnother() {
        int z = 24;
        class_2338 part = track(z, 32);
        // x=30 gets the delete rail in place of its plain rail; the lane runs on to 32.
        HOST.breakBlock(new class_2338(30, 64, z));
        put(ModBlocks.DELETE_RAIL, 30, 64, z);
        // 3 carriages, speed 10, 1 s interval, 2 trains, no destination.
        configure(part, "3", "10", "1", "2", "");
        HOST.putLever(part.method_10093(class_2350.field_11043), true);
        HOST.tick(1);
        List<TrainEntity> first = trains(z);
        assertEquals(3, first.size());

        // 71 ticks at 0.5 carry the last car, which started at -1.5, to about 34, past x=30, so
        // the whole first train has met the delete rail.
        HOST.tick(70);
        assertTrue(first.stream().allMatch(class_1297::method_31481));
        // Client copies are matched by method_5667, since the client keeps its own entity objects;
        // none of the first train's may remain.
        assertTrue(trains(HOST.client().field_1687, z).stream().noneMatch(c -> first.stream().anyMatch(f -> f.method_5667().equals(c.method_5667()))));
        // No ticket may still carry the method_5628 of a removed car.
        assertTrue(HOST.server().method_30002().method_14178().tickets().stream()
                .noneMatch(t -> first.stream().anyMatch(c -> t.argument().equals(c.method_5628()))));

        // Each removed train frees one place: never more than trainCount trains of 3 carriages at once.
        int most = 0;
        for (int t = 0; t < 150; t++) {
            HOST.tick(1);
            // Per tick, counts only cars for which method_5805 holds, and keeps the highest count.
            most = Math.max(most, (int) trains(z).stream().filter(class_1297::method_5805).count());
        }
        assertEquals(6, most);
    }
}
