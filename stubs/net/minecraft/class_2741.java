// Stand-in for Properties (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2741 {
    public static final class_2753 field_12481 = new class_2753("facing", horizontal());
    /**
     * Only north_south here, unlike Minecraft's ten rail shapes.
     */
    public static final class_2754<class_2768> field_12507 = class_2754.of("shape", class_2768.class);

    private class_2741() {
    }

    private static List<class_2350> horizontal() {
        List<class_2350> list = new ArrayList<>();
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            list.add(direction);
        }
        return list;
    }
}
