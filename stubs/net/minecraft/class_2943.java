// Stand-in for TrackedDataHandlerRegistry (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<String> field_13326 = v -> v;
    public static final class_2941<Integer> field_13327 = v -> v;

    private class_2943() {
    }
}
