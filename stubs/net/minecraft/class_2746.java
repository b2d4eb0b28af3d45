// Stand-in for BooleanProperty (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) {
        super(name, Boolean.class);
    }

    @Override
    List<Boolean> values() {
        return VALUES;
    }
}
