// Stand-in for Registries (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Simple<>("block");
    public static final class_7922<class_1792> field_41178 = new Simple<>("item");
    public static final class_7922<class_1299<?>> field_41177 = new Simple<>("entity_type");
    public static final class_2378<class_2591<?>> field_41181 = new Simple<>("block_entity_type");
    public static final class_2378<class_3917<?>> field_41187 = new Simple<>("menu");
    public static final class_2378<class_1761> field_44687 = new Simple<>("creative_mode_tab");

    static {
        // The game's own blocks (and, from there, its items) are registered before any mod's.
        bootstrap("net.minecraft.class_2246");
    }

    private class_7923() {
    }

    static void bootstrap(String className) {
        try {
            Class.forName(className, true, class_7923.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // not part of this build
        }
    }

    static <V> void add(class_2378<V> registry, class_2960 id, V entry) {
        ((Simple<V>) registry).add(id, entry);
    }

    private static final class Simple<T> implements class_7922<T> {
        private final String name;
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> idOf = new IdentityHashMap<>();

        Simple(String name) {
            this.name = name;
        }

        /**
         * Entries can be added at any time here; the game freezes its registries after bootstrap
         * and rejects later additions.
         */
        void add(class_2960 id, T entry) {
            if (id == null || entry == null) {
                throw new NullPointerException("Null id or entry in registry " + name);
            }
            if (byId.containsKey(id)) {
                throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
            }
            if (idOf.containsKey(entry)) {
                throw new IllegalStateException("Entry already registered as " + idOf.get(entry) + " in registry " + name);
            }
            byId.put(id, entry);
            idOf.put(entry, id);
        }

        @Override
        public class_2960 getId(T value) {
            return idOf.get(value);
        }

        /**
         * An unknown id gives null here, even in the block, item and entity type registries, which
         * in the game fall back to their default entry.
         */
        @Override
        public T get(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public Set<class_2960> getIds() {
            return Collections.unmodifiableSet(byId.keySet());
        }

        @Override
        public int size() {
            return byId.size();
        }

        @Override
        public Iterator<T> iterator() {
            return Collections.unmodifiableCollection(byId.values()).iterator();
        }

        @Override
        public String toString() {
            return "Registry[" + name + "]";
        }
    }
}
