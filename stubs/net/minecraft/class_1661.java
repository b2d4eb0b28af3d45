// Stand-in for PlayerInventory (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1661 {
    private static final int MAIN_SIZE = 36;

    private final class_1799[] main = new class_1799[MAIN_SIZE];
    public int selectedSlot;

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    /**
     * Minecraft's size also counts armour and off hand.
     */
    public int method_5439() {
        return MAIN_SIZE;
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < MAIN_SIZE ? main[slot] : class_1799.field_8037;
    }

    public void setStack(int slot, class_1799 stack) {
        main[slot] = stack == null ? class_1799.field_8037 : stack;
    }

    public class_1799 getMainHandStack() {
        return method_5438(selectedSlot);
    }

    /** Merges into matching stacks, then fills empty slots; the stack is used up by what fits. True when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Index order only; Minecraft tries the held slot first.
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            class_1799 slot = main[i];
            if (!slot.isEmpty() && class_1799.areItemsAndComponentsEqual(slot, stack)) {
                int move = Math.min(stack.method_7947(), slot.getMaxCount() - slot.method_7947());
                if (move > 0) {
                    slot.setCount(slot.method_7947() + move);
                    stack.method_7934(move);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            if (main[i].isEmpty()) {
                int move = Math.min(stack.method_7947(), stack.getMaxCount());
                class_1799 put = stack.copy();
                put.setCount(move);
                main[i] = put;
                stack.method_7934(move);
            }
        }
        return stack.isEmpty();
    }

    /** Host: the client inventory becomes a copy of the server one. */
    void copyFrom(class_1661 other) {
        for (int i = 0; i < MAIN_SIZE; i++) {
            main[i] = other.main[i].copy();
        }
        selectedSlot = other.selectedSlot;
    }
}
