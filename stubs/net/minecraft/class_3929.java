// Stand-in for HandledScreens (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Client side: which screen to show for each screen handler type, and opening it when the server says so. */
public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type,
            class_3930<M, U> provider) {
        if (PROVIDERS.containsKey(type)) {
            throw new IllegalStateException("Duplicate screen registration for " + class_7923.field_41187.getId(type));
        }
        PROVIDERS.put(type, provider);
    }

    /** Host: the registered providers, in registration order. */
    public static Map<class_3917<?>, class_3930<?, ?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /**
     * Host: the client side of openHandledScreen. Reads sync id, type id, title and the opening
     * data, builds the handler through the type, sets it on the client player, and shows the
     * screen from the registered provider.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openFromServer(class_310 client, class_9129 buf) {
        int syncId = buf.readInt();
        class_2960 typeId = class_2960.method_60654(buf.readString());
        class_2561 title = class_2561.method_43470(buf.readString());
        class_3917<?> type = class_7923.field_41187.get(typeId);
        if (type == null) {
            throw new IllegalStateException("Unknown screen handler type " + typeId);
        }
        class_1661 inventory = client.field_1724.method_31548();
        class_1703 handler = type.createClientHandler(syncId, inventory, buf);
        class_3930 provider = PROVIDERS.get(type);
        // A type with no screen throws here; Minecraft logs a warning and opens nothing.
        if (provider == null) {
            throw new IllegalStateException("No screen registered for screen handler type " + typeId);
        }
        client.field_1724.field_7512 = handler;
        client.method_1507(provider.create(handler, inventory, title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
