// Stand-in for BlockSetType (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_8177 {
    public static final class_8177 field_42819 = new class_8177("iron", false);

    private final String name;
    private final boolean canOpenByHand;

    private class_8177(String name, boolean canOpenByHand) {
        this.name = name;
        this.canOpenByHand = canOpenByHand;
    }

    boolean canOpenByHand() {
        return canOpenByHand;
    }

    @Override
    public String toString() {
        return name;
    }
}
