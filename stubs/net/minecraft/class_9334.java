// Stand-in for DataComponentTypes (Minecraft), only what this mod uses.
package net.minecraft;

public class class_9334 {
    /** CUSTOM_DATA */
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
}
