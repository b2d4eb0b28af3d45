// Stand-in for ClientPlayPacketListener (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_2602 {
}
