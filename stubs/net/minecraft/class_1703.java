// Stand-in for ScreenHandler (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.Map;
import java.util.OptionalInt;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

/** The logic side of an open screen, one on each side, matched by syncId. */
public abstract class class_1703 {
    private static final Map<class_1657, class_1703> OWN = new WeakHashMap<>();
    private static int lastSyncId;

    private final class_3917<?> type;
    /** Host: the id both sides use for this open screen (0 for the player's own inventory). */
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    /** Host: the handler's type (null for the player's own inventory handler). */
    public class_3917<?> getType() {
        return type;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    // ---- Host ----

    /** The player's own inventory handler: what currentScreenHandler holds while no other screen is open. */
    public static synchronized class_1703 playerHandler(class_1657 player) {
        return OWN.computeIfAbsent(player, p -> new PlayerHandler());
    }

    /**
     * The server side of openHandledScreen: a new sync id, the handler from createMenu set as the
     * player's currentScreenHandler, and an open message (type id, title and, for an
     * ExtendedScreenHandlerFactory, the opening data written with the type's codec) queued for the client.
     */
    @SuppressWarnings("unchecked")
    public static OptionalInt open(class_3222 player, class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        // Shared by all players here; the game counts per player. Ids run 1 to 100.
        int syncId = lastSyncId = lastSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, player.method_31548(), player);
        if (handler == null) {
            return OptionalInt.empty();
        }
        class_2960 typeId = class_7923.field_41187.getId(handler.getType());
        if (typeId == null) {
            throw new IllegalStateException("Screen handler type of " + handler.getClass().getName() + " is not registered");
        }
        class_9129 buf = new class_9129();
        buf.writeInt(ServerPlayNetworking.MSG_OPEN_SCREEN);
        buf.writeInt(syncId);
        buf.writeString(typeId.toString());
        buf.writeString(factory.method_5476().getString());
        if (factory instanceof ExtendedScreenHandlerFactory<?> extended) {
            if (!(handler.getType() instanceof ExtendedScreenHandlerType<?, ?> extType)) {
                throw new IllegalStateException("Extended factory opened a handler of non-extended type " + typeId);
            }
            Object data = extended.getScreenOpeningData(player);
            ((class_9139<class_9129, Object>) extType.getPacketCodec()).encode(buf, data);
        }
        // An open screen is replaced without closing here; the game closes it first.
        player.field_7512 = handler;
        ServerPlayNetworking.queueToClient(player, buf.toByteArray());
        return OptionalInt.of(syncId);
    }

    /** The client closed the screen with this sync id: the player gets its own inventory handler back. */
    public static void closedByClient(class_3222 player, int syncId) {
        if (player.field_7512 != null && player.field_7512.syncId == syncId && syncId != 0) {
            player.field_7512 = playerHandler(player);
        }
    }

    private static final class PlayerHandler extends class_1703 {
        PlayerHandler() {
            super(null, 0);
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            // Shift-click moves nothing here, unlike the game's inventory handler.
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }
}
