// Stand-in for MinecraftClient (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.jetbrains.annotations.Nullable;

/** The one client: its world, its player, the open screen, what the crosshair points at and a task queue. */
public class class_310 {
    private static class_310 instance;

    /** player */
    @Nullable
    public class_746 field_1724;
    /** world */
    @Nullable
    public class_638 field_1687;
    /** currentScreen */
    @Nullable
    public class_437 field_1755;
    /** crosshairTarget */
    @Nullable
    public class_239 field_1765;

    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** getInstance */
    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** Queues a task for the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** setScreen: the new screen gets the client, the GUI size and the text renderer, then builds its widgets. */
    public void method_1507(@Nullable class_437 screen) {
        // The previous screen gets no removed call and the size is fixed; Minecraft calls removed
        // and uses the window's scaled size.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, class_437.GUI_WIDTH, class_437.GUI_HEIGHT);
        }
    }

    /** One client tick: server messages, queued tasks, the current screen, the world, then END_CLIENT_TICK. */
    public void tick() {
        ClientPlayNetworking.deliverToClient(this);
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        if (field_1687 != null) {
            field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: a fresh client state for a new game (new world, no player, no screen, no tasks). */
    void reset() {
        field_1724 = null;
        field_1687 = new class_638();
        field_1755 = null;
        field_1765 = null;
        tasks.clear();
    }
}
