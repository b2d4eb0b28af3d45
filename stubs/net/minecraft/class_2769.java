// Stand-in for Property (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    String name() {
        return name;
    }

    Class<T> type() {
        return type;
    }

    /** Every value the property can take; the first is the one a fresh state manager starts with. */
    abstract List<T> values();

    String valueName(T value) {
        return value.toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", values=" + values() + "}";
    }
}
