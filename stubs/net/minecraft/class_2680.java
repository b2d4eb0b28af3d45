// Stand-in for BlockState (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/** One canonical instance per block and property values, so states compare with == and equals alike. */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;
    private final class_2689<?, ?> manager;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<?, ?> manager) {
        this.block = block;
        this.values = values;
        this.manager = manager;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /**
     * Only the block in class_2246.field_10124 counts as air here, while in Minecraft isAir is
     * also true for other blocks whose settings mark them as air, such as cave air and void air.
     */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.type().cast(value);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        }
        if (values.get(property).equals(value)) {
            return this;
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return manager.lookup(changed);
    }

    /** Host: the block's onUse (method_55766) for this state. */
    public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, pos, player, hit);
    }

    /** Host save: the block's id and the name of each property's value. */
    class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.getId(block).toString());
        class_2487 properties = new class_2487();
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : values.entrySet()) {
            properties.method_10582(entry.getKey().name(), name(entry.getKey(), entry.getValue()));
        }
        nbt.method_10566("Properties", properties);
        return nbt;
    }

    /** Host load: the canonical state that a {@link #toNbt} compound names. */
    static class_2680 fromNbt(class_2487 nbt) {
        class_2680 state = class_7923.field_41175.get(class_2960.method_60654(nbt.method_10558("Name"))).method_9564();
        class_2487 properties = nbt.method_10562("Properties");
        Map<class_2769<?>, Comparable<?>> loaded = new LinkedHashMap<>(state.values);
        for (class_2769<?> property : state.values.keySet()) {
            for (Comparable<?> value : property.values()) {
                if (name(property, value).equals(properties.method_10558(property.name()))) {
                    loaded.put(property, value);
                }
            }
        }
        return state.manager.lookup(loaded);
    }

    @Override
    public String toString() {
        if (values.isEmpty()) {
            return block.toString();
        }
        StringJoiner joiner = new StringJoiner(",", block + "[", "]");
        for (Map.Entry<class_2769<?>, Comparable<?>> entry : values.entrySet()) {
            joiner.add(entry.getKey().name() + "=" + name(entry.getKey(), entry.getValue()));
        }
        return joiner.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Comparable<?> value) {
        return property.valueName((T) value);
    }
}
