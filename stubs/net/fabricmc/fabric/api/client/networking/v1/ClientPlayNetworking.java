// Stand-in for ClientPlayNetworking (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client side of the play connection. Messages to the server are bytes in one ordered queue
 * (payloads, screen closes); the host drains the server's queue with {@link #deliverToClient}.
 */
public final class ClientPlayNetworking {
    private static final Logger LOGGER = LoggerFactory.getLogger("ClientPlayNetworking");
    private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Deque<byte[]> TO_SERVER = new ArrayDeque<>();

    private ClientPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's Context also gives a response sender, and this one has none.
     */
    public record Context(class_310 client, class_746 player) {
    }

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
            PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().ids().contains(id.id().toString())) {
            throw new IllegalArgumentException("Cannot register a receiver for " + id.id() + ": no playS2C payload type registered");
        }
        return RECEIVERS.putIfAbsent(id.id().toString(), handler) == null;
    }

    /**
     * This queues even when no player is in game, where Fabric's send throws
     * IllegalStateException.
     */
    public static void send(class_8710 payload) {
        class_9129 buf = new class_9129();
        buf.writeInt(ServerPlayNetworking.MSG_PAYLOAD);
        PayloadTypeRegistry.playC2S().write(buf, payload);
        queueToServer(buf.toByteArray());
    }

    // ---- Host ----

    /** Tells the server the handled screen with this sync id was closed. */
    public static void sendClose(int syncId) {
        class_9129 buf = new class_9129();
        buf.writeInt(ServerPlayNetworking.MSG_CLOSE_SCREEN);
        buf.writeInt(syncId);
        queueToServer(buf.toByteArray());
    }

    public static synchronized void queueToServer(byte[] message) {
        TO_SERVER.add(message);
    }

    /** The next message for the server, or null. */
    public static synchronized byte[] pollToServer() {
        return TO_SERVER.poll();
    }

    /** Client receivers registered so far (payload ids). */
    public static synchronized java.util.Set<String> receiverIds() {
        return java.util.Set.copyOf(RECEIVERS.keySet());
    }

    /**
     * Delivers, in order, every message the server queued for the player this client plays (same
     * UUID as the client player); messages for other players have no client and are dropped.
     * Payloads are decoded with their S2C codec and handed to the receiver; a screen open builds
     * the handler and shows the screen.
     */
    @SuppressWarnings("unchecked")
    public static void deliverToClient(class_310 client) {
        ServerPlayNetworking.Message message;
        while ((message = ServerPlayNetworking.pollToClient()) != null) {
            if (client.field_1724 == null || !message.target().method_5667().equals(client.field_1724.method_5667())) {
                continue;
            }
            class_9129 buf = new class_9129(message.bytes());
            int kind = buf.readInt();
            if (kind == ServerPlayNetworking.MSG_OPEN_SCREEN) {
                // On the client thread's queue, after the tasks of payloads sent before it.
                client.execute(() -> class_3929.openFromServer(client, buf));
            } else if (kind == ServerPlayNetworking.MSG_PAYLOAD) {
                class_8710 payload = PayloadTypeRegistry.playS2C().read(buf);
                PlayPayloadHandler<class_8710> handler;
                synchronized (ClientPlayNetworking.class) {
                    handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id().toString());
                }
                if (handler == null) {
                    LOGGER.warn("No client receiver for payload {}", payload.method_56479().id());
                } else {
                    handler.receive(payload, new Context(client, client.field_1724));
                }
            } else {
                throw new IllegalStateException("Unknown server message kind " + kind);
            }
        }
    }
}
