// Stand-in for TypedActionResult (Minecraft), only what this mod uses.
package net.minecraft;

/** The host does not read what an item use returns, so the result holds nothing. */
public class class_1271<T> {
    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>();
    }
}
