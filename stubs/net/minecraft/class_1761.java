// Stand-in for ItemGroup (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;
    private List<class_1799> entries;

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.icon = builder.icon;
        this.entryCollector = builder.entryCollector;
    }

    /** Runs the entry collector once and keeps the stacks it adds, in order. */
    public List<class_1799> getEntries() {
        // Entries are collected once and kept for good, whereas the game collects them again in
        // updateEntries whenever the display context changes.
        if (entries == null) {
            List<class_1799> list = new ArrayList<>();
            if (entryCollector != null) {
                entryCollector.accept(new class_8128(), item -> {
                    class_1799 stack = new class_1799(item);
                    if (stack.isEmpty()) throw new IllegalStateException("Item group entry has no item: " + item);
                    list.add(stack);
                });
            }
            entries = Collections.unmodifiableList(list);
        }
        return entries;
    }

    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon;
        private class_7914 entryCollector;

        public class_7913() {
        }

        /** displayName */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 collector) {
            this.entryCollector = collector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }

    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /**
     * The display context is empty here, while the game's carries the enabled features, the
     * operator flag and a registry lookup.
     */
    public static final class class_8128 {
    }
}
