// Stand-in for Hand (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_1268 {
    field_5808 // MAIN_HAND
}
