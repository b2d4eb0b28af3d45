// Stand-in for EntityModelLayers (Minecraft), only what this mod uses.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27614 = new class_5601(class_2960.method_60654("minecart"), "main");

    private class_5602() {
    }
}
