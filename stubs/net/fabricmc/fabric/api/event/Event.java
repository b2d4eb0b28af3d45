// Stand-in for Event (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in registration order; the invoker is built once over the live listener list. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners, in order, for a host that checks what a mod registered. */
    public List<T> listeners() {
        return listeners;
    }

    public T invoker() {
        return invoker;
    }
}
