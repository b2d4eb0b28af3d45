// Stand-in for DefaultedRegistry (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
