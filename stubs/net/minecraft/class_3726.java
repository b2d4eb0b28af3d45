// Stand-in for ShapeContext (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_3726 {
}
