// Stand-in for DirectionProperty (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Collection;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) {
        super(name, class_2350.class, values);
    }

    @Override
    String valueName(class_2350 value) {
        return value.method_10151();
    }
}
