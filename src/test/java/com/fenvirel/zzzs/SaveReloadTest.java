/*
 * Builds a small railway and an elevator setup the way a player would, through placement, spanner
 * screens and the route form, starts a train, then asks the host to save and reload the world.
 * Every stored setting is then read again from the new server world, and once from the client
 * world, and compared with what was typed. The train entities must come back with the same ids,
 * positions, destination and speed, then keep moving without a new train being sent, and stop at
 * the station rail, where the linked door opens.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlockEntity;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlockEntity;
import com.fenvirel.zzzs.block.elevator.EscalatorBlockEntity;
import com.fenvirel.zzzs.block.rail.destination_rail.DestinationRailBlockEntity;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailBlockEntity;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailBlockEntity;
import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.data.DestinationWorldData;
import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.data.RouteWorldData;
import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.item.ModItems;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** J24: a world built by the player is saved and reloaded by the host; everything is back and the train carries on. */
class SaveReloadTest {
    /**
     * Shared by the single test; the reload swaps its server world.
     */
    private static final Host HOST = Host.start();
    /**
     * Face used for every useOnBlock call and the side checked on the call button.
     */
    private static final class_2350 N = class_2350.field_11043;

    private static void put(class_1935 block, class_2338 pos) {
        HOST.hold(new class_1799(block));
        HOST.place(pos);
    }

    /**
     * Uses the stack on the block at face N and returns the client's screen after one tick, or
     * null if none opened.
     */
    private static class_437 use(class_1799 stack, class_2338 pos) {
        HOST.hold(stack);
        HOST.useOnBlock(pos, N);
        HOST.tick(1);
        return HOST.client().field_1755;
    }

    /**
     * Clicks the widget by its label; End then twenty Backspaces clear up to twenty characters
     * before typing.
     */
    private static void field(class_437 screen, String label, String value) {
        screen.click(label);
        screen.pressKey(269);
        for (int i = 0; i < 20; i++) screen.pressKey(259);
        screen.type(value);
    }

    /**
     * Two ticks carry the save to the server and the answer back.
     */
    private static void save(class_437 screen, String button) {
        screen.click(button);
        HOST.tick(2);
    }

    private static List<TrainEntity> trains() {
        // Train entities in the order the server world lists them; the head is taken as the first.
        return HOST.server().method_30002().getEntities().stream().filter(e -> e instanceof TrainEntity).map(e -> (TrainEntity) e).toList();
    }

    private static <T> T be(class_1937 world, class_2338 pos, Class<T> type) {
        // The cast throws if the block entity there has another type.
        return type.cast(world.method_8321(pos));
    }

    @Test
    void worldBuiltByThePlayerComesBackAfterSaveAndReload() {
        class_1799 spanner = new class_1799(ModItems.SPANNER);
        // Track along z=0: part rail x=0, start rail x=1, set speed rail x=4, station rail x=20, plain rails up to x=40.
        class_2338 part = new class_2338(0, 64, 0), speed = new class_2338(4, 64, 0), stop = new class_2338(20, 64, 0);
        // Rails from x −2 to 40 along z 0; the chain picks the special rails at x 0, 1, 4 and 20
        // and field_10167 everywhere else.
        for (int x = -2; x <= 40; x++) {
            put(x == 0 ? ModBlocks.PART_RAIL : x == 1 ? ModBlocks.START_RAIL : x == 4 ? ModBlocks.SET_SPEED_RAIL
                    : x == 20 ? ModBlocks.STATION_RAIL : class_2246.field_10167, new class_2338(x, 64, 0));
        }
        // Station outline around the station rail, its information block, and a safe door beside the rail.
        for (int[] c : new int[][] {{17, -3}, {22, -3}, {17, 2}, {22, 2}}) put(ModBlocks.STATION_BLOCK, new class_2338(c[0], 64, c[1]));
        // dest lies off the track, at z 10.
        class_2338 info = new class_2338(19, 64, -1), door = new class_2338(20, 64, 1), dest = new class_2338(0, 64, 10);
        put(ModBlocks.STATION_INFORMATION_BLOCK, info);
        put(ModBlocks.SAFE_DOOR, door);
        put(ModBlocks.DESTINATION_RAIL, dest);
        HOST.tick(1);

        // Names the information block "Harbour", the station the route below lists.
        field(use(spanner, info), "Station Name", "Harbour");
        save(HOST.client().field_1755, "Save");
        HOST.hold(new class_1799(ModItems.ROUTE_REGISTRATION_FORM));
        HOST.useItem();
        HOST.tick(1);
        class_437 s = HOST.client().field_1755;
        s.click("New");
        field(s, "Route Name", "Line R");
        field(s, "Hex", "336699");
        field(s, "Station", "Harbour");
        save(s, "Save");
        // Closes the form after its save.
        HOST.client().field_1755.method_25419();
        HOST.tick(1);
        // Registers destination "Depot" at the destination rail; the part rail's train is then
        // sent there.
        field(use(spanner, dest), "Destination", "Depot");
        save(HOST.client().field_1755, "Save");
        // Part rail settings: 2 carriages, initial speed 4, departure interval 1, one train,
        // destination Depot; this screen saves with "Done".
        s = use(spanner, part);
        field(s, "Carriage Count", "2");
        field(s, "Initial Speed", "4");
        field(s, "Departure Interval", "1");
        field(s, "Train Count", "1");
        field(s, "Destination", "Depot");
        save(s, "Done");
        // Speed 6 later shows up on the train as a target speed of 0.3.
        field(use(spanner, speed), "Speed", "6");
        save(HOST.client().field_1755, "Save");
        s = use(spanner, stop);
        field(s, "Stop Seconds", "1");
        // The toggle marks the station rail as a terminus, checked after the reload.
        s.click("是否为终点站");
        save(s, "Save");
        // Uses the stack in hand, still the spanner, on the safe door that the station rail later
        // opens.
        use(HOST.serverPlayer().method_6047(), door);

        // Elevator floor (renamed), a call button and an elevator door linked to it; an escalator link.
        class_2338 floor = new class_2338(41, 64, 5), button = new class_2338(43, 64, 5), eDoor = new class_2338(42, 64, 5);
        class_2338 escA = new class_2338(50, 64, 5), escB = new class_2338(55, 64, 5);
        put(ModBlocks.ELEVATOR_PLATFORM, new class_2338(40, 64, 5));
        put(ModBlocks.ELEVATOR_FLOOR, floor);
        put(ModBlocks.ELEVATOR_CALL_BUTTON, button);
        put(ModBlocks.ELEVATOR_DOOR, eDoor);
        put(ModBlocks.ESCALATOR_BLOCK, escA);
        put(ModBlocks.ESCALATOR_BLOCK, escB);
        HOST.tick(1);
        // Sneaking with the spanner opens the floor's rename screen; the spanner use on the button
        // is also made while sneaking.
        HOST.sneak(true);
        field(use(spanner, floor), "Floor Name", "B1");
        save(HOST.client().field_1755, "Save");
        use(spanner, button);
        // Without sneaking: spanner on the floor, then the held stack on the button and on the
        // elevator door, after which both are linked to that floor.
        HOST.sneak(false);
        use(spanner, floor);
        use(HOST.serverPlayer().method_6047(), button);
        use(HOST.serverPlayer().method_6047(), eDoor);
        // Spanner on escA and then on escB sets escA's target to escB.
        use(spanner, escA);
        use(spanner, escB);

        // A running train: two carriages sent by the powered part rail, sped up by the set speed rail.
        HOST.putLever(part.method_10093(N), true);
        HOST.tick(30);
        List<TrainEntity> before = trains();
        assertEquals(2, before.size());
        // Positions and the route are captured before the reload to compare afterwards.
        class_243 headPos = before.get(0).method_19538(), carPos = before.get(1).method_19538();
        Route route = RouteWorldData.get(HOST.server().method_30002()).getRoutes().get(0);
        class_3218 old = HOST.server().method_30002();

        HOST.saveAndReload();
        class_3218 w = HOST.server().method_30002();
        class_1937 cw = HOST.client().field_1687;
        // A different world object shows the data below was loaded, not kept in memory.
        assertNotSame(old, w);

        // Route equality covers id, name, colour and stations at once.
        assertEquals(List.of(route), RouteWorldData.get(w).getRoutes());
        assertEquals("Line R", route.name());
        assertEquals(0x336699, route.color());
        assertEquals(List.of(dest), DestinationWorldData.get(w).getDestinations("Depot"));
        assertEquals("Depot", be(w, dest, DestinationRailBlockEntity.class).getDestinationName());
        StationWorldData stations = StationWorldData.get(w);
        assertEquals("Harbour", stations.getStationName(info));
        // The station rail lies inside the outline, so it maps to the information block.
        assertEquals(info, stations.getStationInfoBlockPos(stop));
        assertEquals("Harbour", be(w, info, StationInformationBlockEntity.class).getStationName());
        // The client's copy of the information block also has the name after the reload.
        assertEquals("Harbour", be(cw, info, StationInformationBlockEntity.class).getStationName());
        PartRailBlockEntity p = be(w, part, PartRailBlockEntity.class);
        // One list compares all six part rail values; 4.0 is the stored double and false the
        // infinite flag that was never set.
        assertEquals(List.of(2, 4.0, 1, "Depot", false, 1),
                List.of(p.getCarriageCount(), p.getInitialSpeed(), p.getDepartureInterval(), p.getDestination(), p.isInfinite(), p.getTrainCount()));
        assertEquals(6.0, be(w, speed, SetSpeedRailBlockEntity.class).getSpeed());
        StationRailBlockEntity st = be(w, stop, StationRailBlockEntity.class);
        assertEquals(1, st.getStopSeconds());
        assertTrue(st.isTerminus());
        assertEquals("B1", be(w, floor, ElevatorFloorBlockEntity.class).getFloorName());
        assertEquals(eDoor, be(w, floor, ElevatorFloorBlockEntity.class).getLinkedDoorPos());
        ElevatorCallButtonBlockEntity b = be(w, button, ElevatorCallButtonBlockEntity.class);
        assertEquals(floor, b.getLinkedFloorPos());
        // No face of the call button is still active after the reload.
        assertFalse(b.isFaceActive(N));
        assertEquals(escB, be(w, escA, EscalatorBlockEntity.class).getTargetPos());

        // The train is back where it was, with its speed and destination, and carries on (no new train is sent).
        List<TrainEntity> after = trains();
        // Same ids in the same order: the same carriages, reloaded as new objects.
        assertEquals(before.stream().map(TrainEntity::method_5667).toList(), after.stream().map(TrainEntity::method_5667).toList());
        TrainEntity head = after.get(0), car = after.get(1);
        assertNotSame(before.get(0), head);
        assertEquals(headPos, head.method_19538());
        assertEquals(carPos, car.method_19538());
        assertEquals("Depot", head.getDestination());
        // The speed rail's 6 comes back as 0.3, a twentieth of it.
        assertEquals(0.3, head.getTargetSpeed(), 1e-9);
        assertNotNull(HOST.clientCopy(head));
        HOST.tick(5);
        // Five ticks at 0.3 each move the head exactly 1.5 along x, so it keeps its speed right
        // after loading.
        assertEquals(headPos.field_1352 + 1.5, head.method_23317(), 1e-6);
        assertTrue(car.method_23317() > carPos.field_1352 + 1.0);
        // Still two entities: no new train was sent after the reload.
        assertEquals(2, trains().size());

        // It stops at the station rail, whose linked safe door opens.
        boolean opened = false;
        // Up to 80 ticks, stopping as soon as the door's field_10945 property reads true.
        for (int i = 0; i < 80 && !opened; i++) {
            HOST.tick(1);
            opened = w.method_8320(door).method_11654(class_2323.field_10945);
        }
        assertTrue(opened, "the linked door opens when the train stops at the station rail");
        // When the door opens, the head stands on the station rail block.
        assertEquals(stop, head.method_24515());
    }
}
