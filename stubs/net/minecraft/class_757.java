// Stand-in for GameRenderer (Minecraft), only what this mod uses.
package net.minecraft;

public class class_757 {
    private static final class_5944 LINES_PROGRAM = new class_5944("rendertype_lines");

    private class_757() {
    }

    public static class_5944 method_34535() {
        return LINES_PROGRAM;
    }
}
