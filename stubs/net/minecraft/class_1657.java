// Stand-in for PlayerEntity (Minecraft), only what this mod uses.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    static final class_1299<class_1657> PLAYER_TYPE =
            class_1299.class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6f, 1.8f).build();

    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final List<class_2561> chatMessages = new ArrayList<>();
    private final List<class_2561> actionBarMessages = new ArrayList<>();

    /** currentScreenHandler: the open screen's handler; it starts as the player's own inventory handler, class_1703.playerHandler. */
    public class_1703 field_7512;

    protected class_1657(class_1937 world, String name) {
        super(PLAYER_TYPE, world);
        this.name = name;
        // Offline-mode UUID from the name, so the server and client players of one name match.
        setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.field_7512 = class_1703.playerHandler(this);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Unlike the game, no inventory, abilities or other player data are written to or read from
     * NBT.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.getMainHandStack();
    }

    public boolean method_21823() {
        return method_5715();
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /** Drops the stack in front of the player (server side). */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.isEmpty() || method_37908().field_9236) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBarMessages : chatMessages).add(message);
    }

    public List<class_2561> chatMessages() {
        return chatMessages;
    }

    public List<class_2561> actionBarMessages() {
        return actionBarMessages;
    }

    @Override
    void copyExtraTo(class_1297 clientCopy) {
        class_1657 c = (class_1657) clientCopy;
        c.inventory.copyFrom(inventory);
        c.abilities.field_7477 = abilities.field_7477;
    }
}
