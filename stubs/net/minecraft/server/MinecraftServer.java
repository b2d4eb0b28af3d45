// Stand-in for MinecraftServer (Minecraft), only what this mod uses.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

/** The integrated server: one overworld, its players and a task queue. */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_3218 overworld;

    public MinecraftServer() {
        method_3735();
    }

    /** loadWorld: makes the overworld. */
    protected void method_3735() {
        overworld = new class_3218(this);
    }

    /** Host reload: a fresh overworld loaded from a save made by its saveNbt. */
    public void reloadWorld(net.minecraft.class_2487 saved) {
        method_3735();
        overworld.loadNbt(saved);
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** Queues a task for the start of the next server tick. */
    public void execute(Runnable task) {
        // Always queues; Minecraft's server runs the task at once when called on its own thread.
        tasks.add(task);
    }

    /** One server tick: client messages, queued tasks, the world, then END_SERVER_TICK. */
    public void tick() {
        ServerPlayNetworking.deliverToServer(this);
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
