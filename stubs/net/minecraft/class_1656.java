// Stand-in for PlayerAbilities (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
}
