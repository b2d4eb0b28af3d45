// Stand-in for NbtElement (Minecraft), only what this mod uses.
package net.minecraft;

/** Type ids as in the NBT format: 1 byte, 3 int, 4 long, 6 double, 7 byte array, 8 string, 9 list, 10 compound, 11 int array, 12 long array. */
public interface class_2520 {
    String method_10714();

    byte getType();

    class_2520 copy();
}
