// Stand-in for StateManager (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All states of one block: one canonical state per combination of property values. */
public class class_2689<O, S> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 first;

    private class_2689(O owner, List<class_2769<?>> properties) {
        this.owner = owner;
        this.properties = Collections.unmodifiableList(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.values()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        class_2680 firstState = null;
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            Map<class_2769<?>, Comparable<?>> values = Collections.unmodifiableMap(combo);
            class_2680 state = new class_2680((class_2248) owner, values, this);
            states.put(values, state);
            if (firstState == null) {
                firstState = state;
            }
        }
        this.first = firstState;
    }

    @SuppressWarnings("unchecked")
    public S method_11664() {
        return (S) first;
    }

    List<class_2769<?>> properties() {
        return properties;
    }

    /** The canonical state with these values (every property of this manager present). */
    class_2680 lookup(Map<class_2769<?>, Comparable<?>> values) {
        return states.get(values);
    }

    @Override
    public String toString() {
        return "StateManager{" + owner + ", " + properties + "}";
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here; Minecraft's builder also rejects names outside
         * lowercase letters, digits and underscores, and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                if (properties.containsKey(property.name())) {
                    throw new IllegalArgumentException(owner + " already has a property named " + property.name());
                }
                properties.put(property.name(), property);
            }
            return this;
        }

        class_2689<O, S> build() {
            return new class_2689<>(owner, new ArrayList<>(properties.values()));
        }
    }
}
