// Stand-in for PayloadTypeRegistry (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Payload id -> codec, one registry per direction; a repeated id throws. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("play C2S");
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("play S2C");

    private final String side;
    private final Map<String, class_9139<? super class_9129, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        String key = id.id().toString();
        if (codecs.containsKey(key)) {
            throw new IllegalArgumentException("Packet type " + key + " is already registered for " + side);
        }
        codecs.put(key, codec);
    }

    // ---- Host ----

    /** The registered payload ids, in registration order. */
    public Set<String> ids() {
        return Collections.unmodifiableSet(codecs.keySet());
    }

    /** Writes the payload's id and its fields with the registered codec; an unregistered type fails loudly. */
    @SuppressWarnings("unchecked")
    public synchronized void write(class_9129 buf, class_8710 payload) {
        String key = payload.method_56479().id().toString();
        class_9139<? super class_9129, ?> codec = codecs.get(key);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + key + " is not registered for " + side);
        }
        buf.writeString(key);
        ((class_9139<class_9129, Object>) codec).encode(buf, payload);
    }

    /** Reads a payload written by {@link #write}: a fresh object decoded with the codec. */
    public synchronized class_8710 read(class_9129 buf) {
        String key = buf.readString();
        class_9139<? super class_9129, ?> codec = codecs.get(key);
        if (codec == null) {
            throw new IllegalStateException("Received payload type " + key + " not registered for " + side);
        }
        return (class_8710) codec.decode(buf);
    }
}
