// Stand-in for WorldRenderEvents (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class WorldRenderEvents {
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = new Event<>(listeners -> context -> {
        for (AfterTranslucent listener : listeners) listener.afterTranslucent(context);
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }

    /** A list of listeners; the invoker calls them in registration order. */
    public static final class Event<T> {
        private final List<T> listeners = new ArrayList<>();
        private final Function<List<T>, T> invokerFactory;

        Event(Function<List<T>, T> invokerFactory) {
            this.invokerFactory = invokerFactory;
        }

        public void register(T listener) {
            listeners.add(listener);
        }

        public T invoker() {
            return invokerFactory.apply(List.copyOf(listeners));
        }
    }
}
