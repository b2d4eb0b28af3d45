// Stand-in for EntityType (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Optional;

public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final float width;
    private final float height;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** A new entity of this type (not spawned), or null for types the game does not build from a factory (players). */
    public T create(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Builds an entity from NBT written by {@link class_1297#writeNbt}; the caller spawns it. */
    public static Optional<class_1297> getEntityFromNbt(class_2487 nbt, class_1937 world) {
        if (!nbt.method_10545("id")) {
            return Optional.empty();
        }
        class_1299<?> type = class_7923.field_41177.get(class_2960.method_60654(nbt.method_10558("id")));
        if (type == null) {
            return Optional.empty();
        }
        class_1297 entity = type.create(world);
        if (entity == null) {
            return Optional.empty();
        }
        entity.readNbt(nbt);
        return Optional.of(entity);
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is ignored here; Minecraft keeps it on the type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1299<T> build() {
            return new class_1299<>(factory, width, height);
        }
    }
}
