// Stand-in for ChunkTicketType (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Comparator;

/** A named kind of chunk ticket; its argument type is T. */
public class class_3230<T> {
    private final String name;

    private class_3230(String name) {
        this.name = name;
    }

    /** create */
    public static <T> class_3230<T> method_14291(String name, Comparator<T> argumentComparator) {
        return new class_3230<>(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
