// Stand-in for EnumProperty (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class class_2754<T extends Enum<T> & Comparable<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        if (values.isEmpty()) {
            throw new IllegalArgumentException("Property " + name + " has no values");
        }
        this.values = List.copyOf(new ArrayList<>(values));
    }

    static <T extends Enum<T> & Comparable<T>> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }

    @Override
    List<T> values() {
        return values;
    }

    @Override
    String valueName(T value) {
        // Minecraft names values by their asString id; this stub lowercases toString instead.
        return value.toString().toLowerCase(Locale.ROOT);
    }
}
