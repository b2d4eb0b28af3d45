// Stand-in for Packet (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_2596<T> {
}
