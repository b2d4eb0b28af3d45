// Stand-in for TrackedDataHandler (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_2941<T> {
    /** Copy of a value when it goes from the server tracker to the client tracker. */
    T copy(T value);
}
