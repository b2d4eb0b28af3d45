// Stand-in for ServerPlayNetworking (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server side of the play connection. Messages to the client are bytes in one ordered queue
 * (payloads, screen opens); the host drains the client's queue with {@link #deliverToServer}.
 */
public final class ServerPlayNetworking {
    /** Host: message kinds, the first int of every message in either direction. */
    public static final int MSG_PAYLOAD = 0;
    public static final int MSG_OPEN_SCREEN = 1;
    public static final int MSG_CLOSE_SCREEN = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger("ServerPlayNetworking");
    private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Deque<Message> TO_CLIENT = new ArrayDeque<>();

    private ServerPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }

    /** Host: one message on its way to the client of {@code target}. */
    public record Message(class_3222 target, byte[] bytes) {
    }

    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
            PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().ids().contains(id.id().toString())) {
            throw new IllegalArgumentException("Cannot register a receiver for " + id.id() + ": no playC2S payload type registered");
        }
        return RECEIVERS.putIfAbsent(id.id().toString(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_9129 buf = new class_9129();
        buf.writeInt(MSG_PAYLOAD);
        PayloadTypeRegistry.playS2C().write(buf, payload);
        queueToClient(player, buf.toByteArray());
    }

    // ---- Host ----

    public static synchronized void queueToClient(class_3222 player, byte[] message) {
        TO_CLIENT.add(new Message(player, message));
    }

    /** The next message for a client, or null. */
    public static synchronized Message pollToClient() {
        return TO_CLIENT.poll();
    }

    /** Server receivers registered so far (payload ids). */
    public static synchronized java.util.Set<String> receiverIds() {
        return java.util.Set.copyOf(RECEIVERS.keySet());
    }

    /** A new game: messages of the previous one are dropped. */
    public static void clearQueues() {
        synchronized (ServerPlayNetworking.class) {
            TO_CLIENT.clear();
        }
        while (ClientPlayNetworking.pollToServer() != null) {
            // dropped
        }
    }

    /**
     * Delivers every message the client sent, in order, as coming from the server player the
     * client plays (same UUID as the client player): payloads are decoded with their C2S codec and
     * handed to the receiver; a close puts the player's own inventory handler back. With no such
     * player there is no connection and the messages are dropped.
     */
    @SuppressWarnings("unchecked")
    public static void deliverToServer(MinecraftServer server) {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        class_3222 player = null;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (clientPlayer != null && p.method_5667().equals(clientPlayer.method_5667())) {
                player = p;
            }
        }
        byte[] bytes;
        while ((bytes = ClientPlayNetworking.pollToServer()) != null) {
            if (player == null) {
                continue;
            }
            class_9129 buf = new class_9129(bytes);
            int kind = buf.readInt();
            if (kind == MSG_CLOSE_SCREEN) {
                // On the server thread's queue, after the tasks of payloads sent before it.
                class_3222 closer = player;
                int syncId = buf.readInt();
                server.execute(() -> class_1703.closedByClient(closer, syncId));
            } else if (kind == MSG_PAYLOAD) {
                class_8710 payload = PayloadTypeRegistry.playC2S().read(buf);
                PlayPayloadHandler<class_8710> handler;
                synchronized (ServerPlayNetworking.class) {
                    handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id().toString());
                }
                if (handler == null) {
                    LOGGER.warn("No server receiver for payload {}", payload.method_56479().id());
                } else {
                    // The receiver runs on the caller's thread. Fabric runs play payload receivers
                    // on the server thread.
                    handler.receive(payload, new Context(server, player));
                }
            } else {
                throw new IllegalStateException("Unknown client message kind " + kind);
            }
        }
    }
}
