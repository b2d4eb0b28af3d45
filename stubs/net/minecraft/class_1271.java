// Stand-in for TypedActionResult (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    public static <T> class_1271<T> success(T value) {
        return new class_1271<>(class_1269.field_5812, value);
    }

    public T getValue() {
        return value;
    }
}
