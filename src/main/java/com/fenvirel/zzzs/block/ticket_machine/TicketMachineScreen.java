/*
 * Builds four purchase buttons centred on screen. Pressing one sends a TicketMachineBuyPayload
 * carrying the handler's machine position and that button's amount. Rendering draws the widgets
 * and then the title above them; the background hook is left empty.
 */
package com.fenvirel.zzzs.block.ticket_machine;

import com.fenvirel.zzzs.network.TicketMachineBuyPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Four buttons, one per amount from 1 to 4; each asks the server to buy that many tickets.
 */
public class TicketMachineScreen extends class_465<TicketMachineScreenHandler> {

    public TicketMachineScreen(TicketMachineScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Two columns of 70-wide buttons 80 apart span 150 pixels; for a 400-wide screen x is 125,
        // so the columns start at 125 and 205 and the second ends at 275.
        int x = (this.field_22789 - 150) / 2;
        int y = (this.field_22790 - 20) / 2;

        // Two rows of two buttons
        for (int i = 1; i <= 4; i++) {
            // A fresh copy per pass, because the lambda cannot capture the loop counter, which
            // keeps changing.
            int amount = i;
            // Amounts 1 to 4 map to (column, row) (0,0), (1,0), (0,1), (1,1) through (amount-1)%2
            // and (amount-1)/2, with rows 25 pixels apart.
            this.method_37063(class_4185.method_46430(class_2561.method_30163("Buy " + amount), button -> buy(amount))
                    .method_46434(x + (amount - 1) % 2 * 80, y + (amount - 1) / 2 * 25, 70, 20)
                    .method_46431());
        }
    }

    private void buy(int amount) {
        // The server checks the amount and the diamonds
        ClientPlayNetworking.send(new TicketMachineBuyPayload(this.field_2797.getPos(), amount));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The title is centred 40 pixels above the middle, clear of the buttons, whose top row
        // starts 10 above the middle.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The background is rendered in render()
    }
}
