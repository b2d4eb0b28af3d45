/*
 * Client-only renderer that outlines each start rail block in opaque yellow while the local player
 * holds the spanner in the main hand. Each time it renders, it checks the world, the player and
 * the held item, then shifts the pose to the block centre. drawBox then writes the twelve edges of
 * a unit cube as line segments into the lines render layer. The push and pop around that keep the
 * shift from leaking into whatever renders next.
 */
package com.fenvirel.zzzs.block.rail.start_rail;

import com.fenvirel.zzzs.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class StartRailBlockEntityRenderer implements class_827<StartRailBlockEntity> {
    /**
     * The context is unused; the renderer keeps no state.
     */
    public StartRailBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(StartRailBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // A block entity not yet attached to a world is skipped.
        if (entity.method_10997() == null) return;
        // The local client player is null until one exists on the client, and nothing is drawn
        // then.
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;

        class_1799 stack = player.method_5998(class_1268.field_5808);
        // Only the main hand counts, so a spanner in the off hand draws nothing.
        if (!stack.method_31574(ModItems.SPANNER)) return;

        matrices.method_22903();
        // drawBox subtracts this 0.5 again, so the box lands back on the block's own corners.
        matrices.method_22904(0.5, 0.5, 0.5);

        // In this layer each consecutive pair of vertices written below becomes one line segment.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());
        // Coordinates 0 to 1 span exactly one block, and colour 1, 1, 0 with alpha 1 is opaque
        // yellow.
        drawBox(matrices, buffer, 0, 0, 0, 1, 1, 1, 1.0f, 1.0f, 0.0f, 1.0f);

        // Pops the push above so the translate does not affect later renderers.
        matrices.method_22909();
    }

    /**
     * Writes 24 vertices, two per edge: four edges on the bottom face, four on the top and four
     * vertical ones. Each vertex normal is set to its edge's direction, X, Y or Z.
     */
    private void drawBox(class_4587 matrices, class_4588 buffer, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b, float a) {
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Undoes the centre shift: x1 = 0 and x2 = 1 give -0.5 and 0.5, which after the earlier
        // translate of 0.5 land at 0 and 1, the block's own faces.
        float minX = (float) x1 - 0.5f;
        float minY = (float) y1 - 0.5f;
        float minZ = (float) z1 - 0.5f;
        float maxX = (float) x2 - 0.5f;
        float maxY = (float) y2 - 0.5f;
        float maxZ = (float) z2 - 0.5f;

        // Bottom
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        // Top
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 0, 1);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 1, 0, 0);

        // Sides
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a).method_60831(matrices.method_23760(), 0, 1, 0);
    }
}
