// Stand-in for ServerPlayerEntity (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** openHandledScreen: class_1703.open gives a new sync id, sets the handler from createMenu as field_7512 and sends the opening to the client. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        return class_1703.open(this, factory);
    }
}
