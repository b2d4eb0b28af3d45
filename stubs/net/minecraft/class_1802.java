// Stand-in for Items (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8045 = register("minecart", new class_1792(new class_1792.class_1793()));

    static {
        // The rail the mod lists in its item group has its block item, as in the base game.
        class_1747 rail = new class_1747(class_2246.field_10167, new class_1792.class_1793());
        register("rail", rail);
        rail.method_7713(class_1792.field_8003, rail);
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }

    /** Loading this class registers the items above. */
    static void bootstrap() {
    }
}
