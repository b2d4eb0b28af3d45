// Stand-in for the game host and Fabric Loader (Fabric Loader), only what this mod uses.
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/**
 * The host: loads the mod from its fabric.mod.json, runs one server and one client in this JVM with one joined player,
 * and ticks them together (server tick, server-to-client sync, client tick).
 */
public final class Host {
    private static final Set<String> ranEntrypoints = new HashSet<>();
    private static final List<String> loaded = new ArrayList<>();

    private final MinecraftServer server;
    private final class_310 client;
    private final class_3222 serverPlayer;
    private final class_746 clientPlayer;

    private Host() {
        ServerPlayNetworking.clearQueues();
        server = new MinecraftServer();
        client = class_310.method_1551();
        client.reset();
        serverPlayer = new class_3222(server, server.method_30002(), "Player");
        server.method_3760().method_14571().add(serverPlayer);
        server.method_30002().method_8649(serverPlayer);
        clientPlayer = new class_746(client.field_1687, "Player");
        client.field_1724 = clientPlayer;
        client.field_1687.method_8649(clientPlayer);
    }

    /** Loads the mod ("main" then "client" entrypoints, once per JVM) and starts a fresh game with one player. */
    public static Host start() {
        runEntrypoints("main");
        runEntrypoints("client");
        return new Host();
    }

    /** A data run: the "fabric-datagen" entrypoints (once per JVM) get a data generator. */
    public static FabricDataGenerator dataRun() {
        runEntrypoints("main");
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    private static synchronized void runEntrypoints(String key) {
        for (Object entrypoint : entrypoints(key)) {
            if (entrypoint instanceof ModInitializer main) {
                main.onInitialize();
            } else if (entrypoint instanceof ClientModInitializer clientInit) {
                clientInit.onInitializeClient();
            }
        }
    }

    /** The entrypoint classes the loader has run in this JVM, as "key=class name". */
    public static synchronized List<String> loadedEntrypoints() {
        return List.copyOf(loaded);
    }

    /** New instances of the classes listed under an entrypoint key in every fabric.mod.json; empty if that key already ran. */
    private static synchronized List<Object> entrypoints(String key) {
        List<Object> result = new ArrayList<>();
        if (!ranEntrypoints.add(key)) {
            return result;
        }
        try {
            Enumeration<URL> files = Host.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject points = mod.getAsJsonObject("entrypoints");
                    if (points == null || !points.has(key)) {
                        continue;
                    }
                    JsonArray classes = points.getAsJsonArray(key);
                    for (JsonElement element : classes) {
                        String className = element.isJsonObject()
                                ? element.getAsJsonObject().get("value").getAsString() : element.getAsString();
                        // Only plain class names are taken, always built with the no-arg
                        // constructor. Fabric Loader also accepts "Class::member" entries and
                        // honours an entry object's "adapter", which is ignored here.
                        result.add(Class.forName(className).getDeclaredConstructor().newInstance());
                        loaded.add(key + "=" + className);
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return result;
    }

    public MinecraftServer server() {
        return server;
    }

    public class_310 client() {
        return client;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    public class_746 clientPlayer() {
        return clientPlayer;
    }

    /** n game ticks: server tick, server-to-client sync (blocks, block entity data, entities), client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client.field_1687 != null) {
                server.method_30002().syncBlocksTo(client.field_1687);
                class_1297.mirror(server.method_30002(), client.field_1687);
            }
            client.tick();
        }
    }

    /**
     * Quits and reloads the world: the server world is saved to NBT (blocks, block entities' createNbt, persistent states'
     * writeNbt, entities' NBT), a fresh server world and client world are built and loaded from a copy of that NBT only, and
     * the player joins them (the client gets the loaded blocks, block entity data and entities as on joining).
     */
    public void saveAndReload() {
        class_2487 saved = server.method_30002().saveNbt().copy();
        ServerPlayNetworking.clearQueues();
        server.reloadWorld(saved);
        client.reset();
        serverPlayer.joinWorld(server.method_30002());
        serverPlayer.field_7512 = class_1703.playerHandler(serverPlayer);
        clientPlayer.field_7512 = class_1703.playerHandler(clientPlayer);
        server.method_30002().method_8649(serverPlayer);
        clientPlayer.joinWorld(client.field_1687);
        client.field_1724 = clientPlayer;
        client.field_1687.method_8649(clientPlayer);
        server.method_30002().syncBlocksTo(client.field_1687);
        class_1297.mirror(server.method_30002(), client.field_1687);
    }

    /** Puts a lever that is on or off at a position of the server world. */
    public void putLever(class_2338 pos, boolean on) {
        server.method_30002().putLever(pos, on);
    }

    // Player input (STANDIN point 8), made by this host's one player; the client copy follows on the next tick.

    /** Puts a stack into the player's inventory (first fitting slot). */
    public void give(class_1799 stack) {
        serverPlayer.method_31548().method_7394(stack);
        syncInventory();
    }

    /** Selects a hotbar slot. */
    public void select(int slot) {
        serverPlayer.method_31548().selectedSlot = slot;
        syncInventory();
    }

    /** Puts the stack into the selected slot, replacing what was there. */
    public void hold(class_1799 stack) {
        class_1661 inventory = serverPlayer.method_31548();
        inventory.setStack(inventory.selectedSlot, stack);
        syncInventory();
    }

    public void sneak(boolean sneaking) {
        serverPlayer.setSneaking(sneaking);
        clientPlayer.setSneaking(sneaking);
    }

    public void creative(boolean creative) {
        serverPlayer.method_31549().field_7477 = creative;
        clientPlayer.method_31549().field_7477 = creative;
    }

    /** Turns the player to look along a horizontal direction. */
    public void face(class_2350 direction) {
        serverPlayer.method_36456(direction.method_10144());
        clientPlayer.method_36456(direction.method_10144());
    }

    /** Moves the player on both sides. */
    public void moveTo(double x, double y, double z) {
        serverPlayer.method_5814(x, y, z);
        clientPlayer.method_5814(x, y, z);
    }

    /** Points the client's crosshair at a face of a block. */
    public void lookAt(class_2338 pos, class_2350 side) {
        client.field_1765 = hit(pos, side);
    }

    /**
     * Uses the main hand on a face of a block: UseBlockCallback, then the block's onUse, first on the client, then on
     * the server; if the server passes and the stack is a block item, the block is placed against that face.
     */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        // The hit point is the block's centre, not a point on the clicked face as a game raycast
        // gives.
        class_3965 hit = hit(pos, side);
        use(clientPlayer, client.field_1687, hit);
        class_1269 result = use(serverPlayer, server.method_30002(), hit);
        if (result == class_1269.field_5811 && serverPlayer.method_6047().getItem() instanceof class_1747 blockItem) {
            result = blockItem.place(new class_1750(serverPlayer, class_1268.field_5808, hit));
            syncInventory();
        }
        return result;
    }

    /** Places the held block item at a position, as a click on the top face of the block below it. */
    public class_1269 place(class_2338 pos) {
        return useOnBlock(pos.method_10074(), class_2350.field_11036);
    }

    private static class_1269 use(class_1657 player, class_1937 world, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
        // Sneaking is not checked here. In the game, a sneaking player holding an item skips the
        // block's onUse.
        return result != class_1269.field_5811 ? result : world.method_8320(hit.method_17777()).onUse(world, hit.method_17777(), player, hit);
    }

    /** Uses the held item in the air, on the client then on the server. */
    public void useItem() {
        clientPlayer.method_6047().getItem().method_7836(client.field_1687, clientPlayer, class_1268.field_5808);
        serverPlayer.method_6047().getItem().method_7836(server.method_30002(), serverPlayer, class_1268.field_5808);
    }

    /** Breaks a block: the server world sets air there. */
    public void breakBlock(class_2338 pos) {
        // Only air is set, so nothing drops and no player break handling runs, unlike a block
        // broken by a player in the game.
        server.method_30002().method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Right-clicks an entity of the server world (its client copy first). */
    public class_1269 interact(class_1297 entity) {
        class_1297 copy = clientCopy(entity);
        if (copy != null) {
            copy.method_5688(clientPlayer, class_1268.field_5808);
        }
        return entity.method_5688(serverPlayer, class_1268.field_5808);
    }

    /** Hits an entity of the server world with the bare-hand damage of 1. */
    public boolean attack(class_1297 entity) {
        return entity.method_5643(new class_1282(serverPlayer), 1.0f);
    }

    /** The client world's copy of a server entity, or null. */
    public class_1297 clientCopy(class_1297 entity) {
        for (class_1297 copy : client.field_1687.getEntities()) {
            if (copy.method_5667().equals(entity.method_5667())) {
                return copy;
            }
        }
        return null;
    }

    private static class_3965 hit(class_2338 pos, class_2350 side) {
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), side, pos, false);
    }

    private void syncInventory() {
        class_1297.mirror(server.method_30002(), client.field_1687);
    }

    /** The start command: starts the host, runs a few ticks, prints what the mod registered and exits. */
    public static void main(String[] args) {
        Host host = start();
        host.tick(20);
        String ns = modId();
        print("Items", class_7923.field_41178, ns);
        print("Blocks", class_7923.field_41175, ns);
        print("Block entity types", class_7923.field_41181, ns);
        print("Entity types", class_7923.field_41177, ns);
        print("Screen handler types", class_7923.field_41187, ns);
        for (class_2960 id : class_7923.field_44687.getIds()) {
            if (!id.getNamespace().equals(ns)) {
                continue;
            }
            List<class_1799> entries = class_7923.field_44687.get(id).getEntries();
            System.out.println("Item group " + id + " (" + entries.size() + " entries):");
            for (class_1799 stack : entries) {
                System.out.println("  " + class_7923.field_41178.getId(stack.getItem()));
            }
        }
        System.out.println("Ticked " + host.server.method_30002().method_8510() + " game ticks.");
    }

    private static String modId() {
        try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("No fabric.mod.json on the classpath", e);
        }
    }

    private static void print(String title, class_2378<?> registry, String ns) {
        List<class_2960> ids = new ArrayList<>();
        for (class_2960 id : registry.getIds()) {
            if (id.getNamespace().equals(ns)) {
                ids.add(id);
            }
        }
        System.out.println(title + " (" + ids.size() + "):");
        for (class_2960 id : ids) {
            System.out.println("  " + id);
        }
    }
}
