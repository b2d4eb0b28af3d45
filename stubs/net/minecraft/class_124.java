// Stand-in for Formatting (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_124 {
    field_1061("RED", 0xFF5555);

    private final String name;
    final Integer color;

    class_124(String name, Integer color) {
        this.name = name;
        this.color = color;
    }

    /**
     * Minecraft returns the § code instead.
     */
    @Override
    public String toString() {
        return name;
    }
}
