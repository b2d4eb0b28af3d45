// Stand-in for Text (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_2561 {
    static class_2561 method_30163(String text) {
        return method_43470(text);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** Plain text; a translatable key is resolved through the en_us lang files on the classpath. */
    String getString();

    class_2583 getStyle();
}
