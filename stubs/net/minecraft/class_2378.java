// Stand-in for Registry (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    /** Registers the entry under the id and returns it; a repeated id (or value) throws. */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        class_7923.add(registry, id, entry);
        return entry;
    }

    /** Host: the id of a registered value, or null. */
    class_2960 getId(T value);

    /** Host: the value registered under the id, or null. */
    T get(class_2960 id);

    /** Host: all ids, in registration order. */
    Set<class_2960> getIds();

    int size();
}
