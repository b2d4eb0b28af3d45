// Stand-in for SpawnGroup (Minecraft), only what this mod uses.
package net.minecraft;

public enum class_1311 {
    field_17715
}
