/*
 * Keeps the block position from the TicketMachinePayload it was built from, so TicketMachineScreen
 * can put it into each purchase payload through getPos.
 */
package com.fenvirel.zzzs.block.ticket_machine;

import com.fenvirel.zzzs.network.TicketMachinePayload;
import com.fenvirel.zzzs.screen.ModScreens;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

/**
 * Screen handler that only keeps the machine position; it holds no slots of its own.
 */
public class TicketMachineScreenHandler extends class_1703 {
    private final class_2338 pos;

    public TicketMachineScreenHandler(int syncId, class_1661 playerInventory, TicketMachinePayload payload) {
        super(ModScreens.TICKET_MACHINE_SCREEN_HANDLER, syncId);
        // Only the position is kept from the payload; the inventory argument is not used.
        this.pos = payload.pos();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Every slot index yields the empty stack.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Returns true for any player; no distance or block check is made here.
        return true;
    }

    public class_2338 getPos() {
        return pos;
    }
}
