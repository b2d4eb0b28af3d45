// Stand-in for DoubleBlockHalf (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_2756 {
    field_12607("lower"),
    UPPER("upper");

    private final String name;

    class_2756(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
