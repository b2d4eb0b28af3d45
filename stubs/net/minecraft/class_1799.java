// Stand-in for ItemStack (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    /** The item an empty stack reports; never registered. */
    private static final class_1792 NONE = new class_1792(new class_1792.class_1793());

    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    /**
     * Only values set on the stack are held, so get gives null for the item's default components,
     * which the game merges in.
     */
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == field_8037 || item == null || item == NONE || count <= 0;
    }

    public class_1792 getItem() {
        return isEmpty() ? NONE : item;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return getItem() == other;
    }

    /** getCount */
    public int method_7947() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    /** decrement */
    public void method_7934(int amount) {
        setCount(count - amount);
    }

    /**
     * Always 64 here, while the game reads the max stack size component, which is lower for many
     * items.
     */
    public int getMaxCount() {
        return 64;
    }

    public class_1799 copy() {
        if (isEmpty()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** getOrDefault */
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /** set: stores the component value (null removes it) and returns the previous one. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + getItem();
    }
}
