/*
 * Checks what a single client frame draws around the mod's blocks. Blocks are placed through a
 * shared Host and the player holds the spanner or nothing. A frame is then rendered, and the
 * recorded vertices, draw calls and entity draws are inspected. inBlock narrows the vertices to
 * one layer and one block's cube.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.item.ModItems;
import java.util.List;
import net.minecraft.Host;
import net.minecraft.HostRender;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J25, J10: what the client draws for the mod's blocks while the player holds a spanner. */
class RenderingTest {
    private static final Host HOST = Host.start();

    private static void place(class_2248 block, class_2338 pos) {
        HOST.hold(new class_1799(block));
        HOST.place(pos);
    }

    private static void holdSpanner() {
        HOST.hold(new class_1799(ModItems.SPANNER));
    }

    /** Vertices of a layer inside the block's cube (a little margin for outlines drawn just outside it). */
    private static List<HostRender.Vertex> inBlock(String layer, class_2338 pos) {
        // The 0.02 margin admits outlines grown 0.01 past the faces and still excludes neighbours
        // a few blocks away.
        return HostRender.vertices().stream().filter(v -> v.layer.equals(layer)
                && v.x >= pos.method_10263() - 0.02 && v.x <= pos.method_10263() + 1.02
                && v.y >= pos.method_10264() - 0.02 && v.y <= pos.method_10264() + 1.02
                && v.z >= pos.method_10260() - 0.02 && v.z <= pos.method_10260() + 1.02).toList();
    }

    private static void frame() {
        // Cleared first, so only this frame's records are inspected.
        HostRender.clear();
        HostRender.renderFrame();
    }

    @Test
    void railAndEscalatorRenderersDrawWireframesOnlyWithASpannerAndTrainsUseTheMinecartTexture() {
        class_2248[] rails = {ModBlocks.START_RAIL, ModBlocks.PART_RAIL, ModBlocks.SET_SPEED_RAIL, ModBlocks.DELETE_RAIL, ModBlocks.STATION_RAIL,
                ModBlocks.DESTINATION_RAIL, ModBlocks.SET_DESTINATION_RAIL, ModBlocks.SET_ROUTE_RAIL};
        // Rails sit 3 blocks apart along x, from 0 to 21, so each block's 1.04-wide inBlock cube
        // never picks up a neighbour's lines.
        for (int i = 0; i < rails.length; i++) place(rails[i], new class_2338(3 * i, 70, 0));
        class_2338 entrance = new class_2338(30, 70, 0), exit = new class_2338(33, 70, 0);
        place(ModBlocks.ESCALATOR_BLOCK, entrance);
        place(ModBlocks.ESCALATOR_BLOCK, exit);
        // A powered part rail beside a start rail sends a train.
        place(ModBlocks.PART_RAIL, new class_2338(0, 70, 10));
        place(ModBlocks.START_RAIL, new class_2338(1, 70, 10));
        // The lever sits directly above the part rail.
        HOST.putLever(new class_2338(0, 71, 10), true);
        holdSpanner();
        // With the spanner held, using the first escalator and then the second links entrance to
        // exit.
        HOST.useOnBlock(entrance, class_2350.field_11036);
        HOST.useOnBlock(exit, class_2350.field_11036);
        HOST.tick(2);

        frame();
        for (int i = 0; i < rails.length; i++) {
            List<HostRender.Vertex> box = inBlock("lines", new class_2338(3 * i, 70, 0));
            // 24 vertices are the 12 edges of a box with two endpoints each, and every one is
            // yellow.
            assertEquals(24, box.size(), rails[i].toString());
            assertTrue(box.stream().allMatch(v -> v.red == 255 && v.green == 255 && v.blue == 0), rails[i].toString());
        }
        // The line layer widens each segment across its normal, so every normal runs along its segment.
        List<HostRender.Vertex> lines = HostRender.vertices().stream().filter(v -> v.layer.equals("lines")).toList();
        // Line vertices come in endpoint pairs, so each pair is one segment; both normals must be
        // parallel to it, with an absolute dot product of 1.
        for (int i = 0; i < lines.size(); i += 2) {
            HostRender.Vertex a = lines.get(i), b = lines.get(i + 1);
            Vector3f along = new Vector3f(b.x - a.x, b.y - a.y, b.z - a.z).normalize();
            for (HostRender.Vertex v : List.of(a, b)) {
                assertEquals(1, Math.abs(along.dot(v.normalX, v.normalY, v.normalZ)), 1e-4, a + " to " + b);
            }
        }
        List<HostRender.Vertex> source = inBlock("lines", entrance), target = inBlock("lines", exit);
        // The linked entrance is outlined in red and the exit in blue, with 24 vertices each.
        assertEquals(24, source.stream().filter(v -> v.red == 255 && v.blue == 0).count());
        assertEquals(24, target.stream().filter(v -> v.red == 0 && v.blue == 255).count());
        assertEquals(1, source.stream().filter(v -> v.green == 255).count());
        // Exactly one green vertex falls in the entrance cube, and one green vertex sits at the
        // exit centre 33.5, 70.5, 0.5.
        assertTrue(target.stream().anyMatch(v -> v.green == 255 && v.x == 33.5f && v.y == 70.5f && v.z == 0.5f));
        assertTrue(HostRender.entityDraws().stream().anyMatch(d -> d.entity() instanceof TrainEntity));
        assertTrue(HostRender.entityDraws().stream().filter(d -> d.entity() instanceof TrainEntity)
                .allMatch(d -> d.texture().toString().equals("minecraft:textures/entity/minecart.png")));

        HOST.hold(class_1799.field_8037);
        HOST.tick(1);
        frame();
        // With an empty hand nothing at all lands in the vertex records, not just no lines.
        assertEquals(0, HostRender.vertices().size());
    }

    @Test
    void spannerInsideAStationHighlightsItsOutlineUntilPutAway() {
        // Five station blocks on the edge of the square x 400 to 404, z 0 to 4; the information
        // block at 401, 2 and the player at 403.5, 2.5 are inside it.
        class_2338[] outline = {new class_2338(400, 70, 0), new class_2338(402, 70, 0), new class_2338(404, 70, 0),
                new class_2338(400, 70, 4), new class_2338(404, 70, 4)};
        for (class_2338 pos : outline) place(ModBlocks.STATION_BLOCK, pos);
        place(ModBlocks.STATION_BLOCK, new class_2338(410, 70, 0)); // same row, off the outline
        class_2338 info = new class_2338(401, 70, 2);
        place(ModBlocks.STATION_INFORMATION_BLOCK, info);
        HOST.moveTo(403.5, 70, 2.5);
        holdSpanner();
        HOST.tick(2);

        frame();
        // Expects one tessellator draw holding 144 vertices: 24 for each of the five outline
        // blocks and the information block, and none for the block at 410.
        assertEquals(List.of(new HostRender.DrawCall("tessellator", 6 * 24)),
                HostRender.drawCalls().stream().filter(c -> c.layer().equals("tessellator")).toList());
        for (class_2338 pos : outline) assertEquals(24, inBlock("tessellator", pos).size(), pos.toString());
        assertEquals(24, inBlock("tessellator", info).size());

        HOST.hold(class_1799.field_8037);
        HOST.tick(2);
        frame();
        // Two ticks after the spanner is put away, no tessellator draw is made.
        assertTrue(HostRender.drawCalls().stream().noneMatch(c -> c.layer().equals("tessellator")));
    }
}
