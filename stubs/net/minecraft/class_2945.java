// Stand-in for DataTracker (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final TreeMap<Integer, Entry<?>> entries;

    private class_2945(TreeMap<Integer, Entry<?>> entries) {
        this.entries = entries;
    }

    /** Ids are counted per class, after the ids of its superclasses. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // No upper limit on ids here, while Minecraft throws once an id passes 254.
        int id = lastId(owner) + 1;
        LAST_ID.put(owner, id);
        return new class_2940<>(id, handler);
    }

    private static int lastId(Class<?> cls) {
        if (cls == null || !class_1297.class.isAssignableFrom(cls)) {
            return -1;
        }
        Integer own = LAST_ID.get(cls);
        return own != null ? own : lastId(cls.getSuperclass());
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> data) {
        Entry<T> e = (Entry<T>) entries.get(data.id());
        if (e == null || e.data != data) {
            throw new IllegalArgumentException("Tracked data " + data.id() + " is not registered for this entity");
        }
        return e;
    }

    public <T> T method_12789(class_2940<T> data) {
        return entry(data).value;
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        Entry<T> e = entry(data);
        if (!java.util.Objects.equals(e.value, value)) {
            e.value = value;
            e.dirty = true;
        }
    }

    /** Host: copies the changed entries (or all) into another tracker of the same entity class and clears the changed marks. */
    void copyTo(class_2945 other, boolean all) {
        for (Entry<?> e : entries.values()) {
            if (all || e.dirty) {
                copyEntry(e, other);
                e.dirty = false;
            }
        }
    }

    private static <T> void copyEntry(Entry<T> e, class_2945 other) {
        Entry<T> target = other.entry(e.data);
        target.value = e.data.handler().copy(e.value);
        target.dirty = true;
    }

    private static final class Entry<T> {
        final class_2940<T> data;
        T value;
        boolean dirty;

        Entry(class_2940<T> data, T value) {
            this.data = data;
            this.value = value;
        }
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final TreeMap<Integer, Entry<?>> entries = new TreeMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (entries.containsKey(data.id())) {
                throw new IllegalArgumentException("Duplicate tracked data id " + data.id() + " for " + entity.getClass());
            }
            entries.put(data.id(), new Entry<>(data, value));
            return this;
        }

        /**
         * Ids left unset are accepted here, while Minecraft's builder throws when any id
         * registered for the entity class was not added.
         */
        public class_2945 build() {
            return new class_2945(entries);
        }
    }
}
