/*
 * Places station blocks and information blocks and checks how the world's station data records
 * them: the sets of both kinds, which information block a position belongs to, and a station's
 * boundary blocks. A position maps to an information block only inside a four-corner outline that
 * holds one; gaps and an outline without one give null. The spanner on a lone information block
 * sends a notice and opens no screen, and breaking blocks removes them from the data.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.data.StationWorldData;
import com.fenvirel.zzzs.item.ModItems;
import java.util.List;
import java.util.Set;
import net.minecraft.Host;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

/** J9, block half: station blocks and information blocks are recorded in the world's station data. */
class StationBlocksTest {
    private static final Host HOST = Host.start();

    @Test
    void placedStationBlocksAreRecordedAndBreakingRemovesThem() {
        // Corners of a box from x 100 to 104 and z 0 to 4.
        List<class_2338> outline = List.of(new class_2338(100, 64, 0), new class_2338(104, 64, 0),
                new class_2338(100, 64, 4), new class_2338(104, 64, 4));
        // info sits at the box centre; lone lies outside any outline.
        class_2338 info = new class_2338(102, 64, 2), lone = new class_2338(120, 64, 50);
        for (class_2338 pos : outline) {
            HOST.hold(new class_1799(ModBlocks.STATION_BLOCK));
            HOST.place(pos);
        }
        for (class_2338 pos : List.of(info, lone)) {
            HOST.hold(new class_1799(ModBlocks.STATION_INFORMATION_BLOCK));
            HOST.place(pos);
        }
        StationWorldData data = StationWorldData.get(HOST.server().method_30002());
        assertTrue(data.getStationBlocks().containsAll(outline));
        assertEquals(Set.of(info, lone), data.getStationInfoBlocks());
        // (101, 64, 3) is inside the box, so it belongs to info.
        assertEquals(info, data.getStationInfoBlockPos(new class_2338(101, 64, 3)));

        // A second station in line along z on the same columns: a target takes its own station, the gap none;
        // so along x, beside the second.
        List<class_2338> second = List.of(new class_2338(100, 64, 8), new class_2338(104, 64, 8),
                new class_2338(100, 64, 12), new class_2338(104, 64, 12));
        class_2338 secondInfo = new class_2338(102, 64, 10);
        for (class_2338 pos : second) {
            HOST.hold(new class_1799(ModBlocks.STATION_BLOCK));
            HOST.place(pos);
        }
        HOST.hold(new class_1799(ModBlocks.STATION_INFORMATION_BLOCK));
        HOST.place(secondInfo);
        assertEquals(secondInfo, data.getStationInfoBlockPos(new class_2338(101, 64, 11)));
        // z 6 lies between the first box (up to z 4) and the second (from z 8), in no station.
        assertNull(data.getStationInfoBlockPos(new class_2338(101, 64, 6)));
        // The boundary set is the second box's four corners plus its information block.
        assertEquals(Set.of(secondInfo, second.get(0), second.get(1), second.get(2), second.get(3)),
                data.getStationBoundaries(new class_2338(103, 64, 9)));
        for (class_2338 pos : second) {
            HOST.hold(new class_1799(ModBlocks.STATION_BLOCK));
            // A third outline at x 108 to 112 without an information block; (106, 64, 11) lies
            // between it and the second box.
            HOST.place(new class_2338(pos.method_10263() + 8, 64, pos.method_10260()));
        }
        assertNull(data.getStationInfoBlockPos(new class_2338(106, 64, 11)));

        HOST.hold(new class_1799(ModItems.SPANNER));
        HOST.useOnBlock(lone, class_2350.field_11043);
        List<class_2561> bar = HOST.serverPlayer().actionBarMessages();
        assertEquals("\u6b64\u65b9\u5757\u4e0d\u5728\u8f66\u7ad9\u8303\u56f4\u5185\uff0c\u65e0\u6cd5\u547d\u540d\u3002", bar.get(bar.size() - 1).getString());
        // The notice arrives as an action-bar message and no screen opens.
        assertNull(HOST.client().field_1755);

        HOST.breakBlock(outline.get(3));
        HOST.breakBlock(info);
        assertFalse(data.getStationBlocks().contains(outline.get(3)));
        // Breaking info removes it from the set; lone and secondInfo stay.
        assertEquals(Set.of(lone, secondInfo), data.getStationInfoBlocks());
    }
}
