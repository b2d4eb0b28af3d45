// Stand-in for MapCodec (Mojang), only what this mod uses.
package com.mojang.serialization;

import java.util.function.Function;

/** A codec that builds its value from a single decoded input; blocks build theirs from their settings. */
public class MapCodec<A> {
    private final Function<Object, ? extends A> factory;

    private MapCodec(Function<Object, ? extends A> factory) {
        this.factory = factory;
    }

    public static <I, A> MapCodec<A> of(Class<I> inputType, Function<I, ? extends A> factory) {
        return new MapCodec<>(input -> factory.apply(inputType.cast(input)));
    }

    /**
     * Returns the value, not a DataResult as Mojang's decode does.
     */
    public A decode(Object input) {
        return factory.apply(input);
    }
}
