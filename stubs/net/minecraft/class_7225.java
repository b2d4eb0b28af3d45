// Stand-in for RegistryWrapper (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_7225<T> {
    /** Passed through NBT reads and writes; the stand-in keeps no dynamic registries. */
    interface class_7874 {
        /** Host: the lookup the host passes when it saves, loads or syncs NBT. */
        class_7874 EMPTY = new class_7874() {
        };
    }
}
