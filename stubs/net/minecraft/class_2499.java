// Stand-in for NbtList (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list whose elements all have one type (the type of the first element; 0 while empty). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    public class_2499() {
    }

    /** The element type id, 0 while empty. */
    public byte elementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    private void check(class_2520 element) {
        if (element == null) throw new NullPointerException("null NBT element");
        if (!elements.isEmpty() && element.getType() != elementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + elementType());
        }
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        // Minecraft checks the type even when the list holds one element, so there it throws where
        // this stub lets a one-element list change its type.
        if (elements.size() > 1) check(element);
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        check(element);
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c) return c;
        return new class_2487();
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : elements) copy.elements.add(e.copy());
        return copy;
    }
}
