// Stand-in for PersistentStateManager (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A world's persistent states by id; a state saved earlier is read back through its Type on first use. */
public class class_26 {
    private final Map<String, class_18> states = new LinkedHashMap<>();
    private final Map<String, class_2487> saved;

    public class_26() {
        this(new HashMap<>());
    }

    public class_26(Map<String, class_2487> saved) {
        this.saved = new HashMap<>(saved);
    }

    /** getOrCreate */
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) states.get(id);
        if (state == null) {
            class_2487 nbt = saved.remove(id);
            state = nbt != null ? type.read(nbt, class_7225.class_7874.EMPTY) : type.create();
            states.put(id, state);
        }
        return state;
    }

    /** Every state's NBT by id (states never asked for since the load are kept as they were saved). */
    public Map<String, class_2487> save() {
        Map<String, class_2487> out = new LinkedHashMap<>(saved);
        for (Map.Entry<String, class_18> e : states.entrySet()) {
            out.put(e.getKey(), e.getValue().method_75(new class_2487(), class_7225.class_7874.EMPTY));
        }
        return out;
    }
}
