// Stand-in for NbtHelper (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Optional;

public final class class_2512 {
    private class_2512() {
    }

    /** A block position as an int array [x, y, z]. */
    public static class_2520 method_10692(class_2338 pos) {
        return new class_2487.Arr((byte) 11, new int[]{pos.method_10263(), pos.method_10264(), pos.method_10260()});
    }

    public static Optional<class_2338> method_10691(class_2487 nbt, String key) {
        if (nbt.get(key) instanceof class_2487.Arr a && a.type == 11 && ((int[]) a.data).length == 3) {
            int[] p = (int[]) a.data;
            return Optional.of(new class_2338(p[0], p[1], p[2]));
        }
        return Optional.empty();
    }
}
