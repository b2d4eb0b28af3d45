// Stand-in for PersistentState (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/** Data kept with a world and written with writeNbt when the world is saved. */
public abstract class class_18 {
    /** writeNbt */
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup);

    /** markDirty: the stand-in writes every state on save, so there is nothing to note. */
    public void method_80() {
    }

    /** Type: how to make a fresh state and how to read a saved one. */
    public static class class_8645<T extends class_18> {
        private final Supplier<T> constructor;
        private final BiFunction<class_2487, class_7225.class_7874, T> deserializer;

        /** The third argument is the data fixer type, which the stand-in does not use. */
        public class_8645(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixType) {
            this.constructor = constructor;
            this.deserializer = deserializer;
        }

        public T create() {
            return constructor.get();
        }

        public T read(class_2487 nbt, class_7225.class_7874 registryLookup) {
            return deserializer.apply(nbt, registryLookup);
        }
    }
}
