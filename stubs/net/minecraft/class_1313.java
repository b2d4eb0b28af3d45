// Stand-in for MovementType (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_1313 {
    field_6308,
    field_6305,
    field_6310,
    field_6306
}
