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
        clientPlayer = new class_746(client, client.field_1687, "Player");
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

    /** New instances of the classes listed under an entrypoint key in every fabric.mod.json; empty if that key already ran. */
    /** The entrypoint classes the loader has run in this JVM, as "key=class name". */
    public static synchronized List<String> loadedEntrypoints() {
        return List.copyOf(loaded);
    }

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

    /** Puts a lever that is on or off at a position of the server world. */
    public void putLever(class_2338 pos, boolean on) {
        server.method_30002().putLever(pos, on);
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
