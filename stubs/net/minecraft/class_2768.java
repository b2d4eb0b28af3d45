// Stand-in for RailShape (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_2768 {
    field_12665("north_south");

    private final String name;

    class_2768(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
