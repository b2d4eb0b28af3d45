// Stand-in for BlockRenderType (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_2464 {
    field_11455
}
