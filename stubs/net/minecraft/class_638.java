// Stand-in for ClientWorld (Minecraft), only what this mod uses.
package net.minecraft;

/** The client's copy of the world, filled by the host's server-to-client sync. */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }
}
