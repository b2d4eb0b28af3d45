/*
 * Outlines each station rail block in yellow on the client, but only while the local player holds
 * the spanner; an empty or other held stack draws nothing.
 */
package com.fenvirel.zzzs.block.rail.station_rail;

import com.fenvirel.zzzs.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_827;

public class StationRailBlockEntityRenderer implements class_827<StationRailBlockEntity> {
    public StationRailBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(StationRailBlockEntity entity, float tickProgress, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_310 client = class_310.method_1551();
        // May be null when no local player exists, which the check below skips.
        class_1657 player = client.field_1724;
        // Outline the rail while the player holds a spanner
        if (player != null && player.method_6047().method_31574(ModItems.SPANNER)) {
            matrices.method_22903();
            // Growing the unit cube by 0.01 puts the edges at -0.01 and 1.01, just clear of the
            // block faces.
            class_238 box = new class_238(0.0, 0.0, 0.0, 1.0, 1.0, 1.0).method_1014(0.01);

            // The line buffer gets two vertices per box edge, 24 for the whole box.
            class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23594());

            class_761.method_22982(matrices, buffer, box, 1.0f, 1.0f, 0.0f, 1.0f);

            // Balances the push above so later renderers see an unchanged matrix stack.
            matrices.method_22909();
        }
    }

    @Override
    public boolean method_3563(StationRailBlockEntity blockEntity) {
        return true;
    }
}
