// Stand-in for ServerWorld (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/** The server's world: scheduled block ticks, chunk tickets, persistent states, and what the client must be sent. */
public class class_3218 extends class_1937 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {
    }

    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215();
    private class_26 persistentStateManager = new class_26();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Set<class_2338> changedBlocks = new LinkedHashSet<>();
    private final Set<class_2338> blockEntityUpdates = new LinkedHashSet<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getServer */
    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** getChunkManager */
    public class_3215 method_14178() {
        return chunkManager;
    }

    /** getPersistentStateManager */
    public class_26 method_17983() {
        return persistentStateManager;
    }

    /** getEntity */
    @Nullable
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : getEntities()) {
            if (e.method_5667().equals(uuid) && !e.method_31481()) {
                return e;
            }
        }
        return null;
    }

    /** scheduleBlockTick: runs the block's scheduledTick once the world time reaches now + delay (one pending tick per position and block). */
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        for (ScheduledTick t : scheduledTicks) {
            if (t.pos().equals(pos) && t.block() == block) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(pos, block, time + Math.max(delay, 1)));
    }

    @Override
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due() <= time) {
                due.add(t);
                it.remove();
            }
        }
        due.sort((a, b) -> Long.compare(a.due(), b.due()));
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos());
            if (state.method_26204() == t.block()) {
                t.block().method_9588(state, this, t.pos(), field_9229);
            }
        }
    }

    /** Host save: the world (class_1937), each persistent state's writeNbt and the pending scheduled ticks. */
    @Override
    public class_2487 saveNbt() {
        class_2487 nbt = super.saveNbt();
        class_2487 data = new class_2487();
        persistentStateManager.save().forEach(data::method_10566);
        nbt.method_10566("Data", data);
        class_2499 ticks = new class_2499();
        for (ScheduledTick t : scheduledTicks) {
            class_2487 tick = new class_2487();
            tick.method_10544("Pos", t.pos().method_10063());
            tick.method_10582("Block", class_7923.field_41175.getId(t.block()).toString());
            tick.method_10544("Delay", t.due() - time);
            ticks.add(tick);
        }
        nbt.method_10566("ScheduledTicks", ticks);
        return nbt;
    }

    /** Host load: persistent states are read back through their Type on first use, then the world and its scheduled ticks. */
    @Override
    public void loadNbt(class_2487 nbt) {
        class_2487 data = nbt.method_10562("Data");
        java.util.Map<String, class_2487> saved = new java.util.HashMap<>();
        for (String id : data.method_10541()) {
            saved.put(id, data.method_10562(id));
        }
        persistentStateManager = new class_26(saved);
        super.loadNbt(nbt);
        class_2499 ticks = nbt.method_10554("ScheduledTicks", 10);
        for (int i = 0; i < ticks.size(); i++) {
            class_2487 tick = ticks.method_10602(i);
            scheduledTicks.add(new ScheduledTick(class_2338.method_10092(tick.method_10537("Pos")),
                    class_7923.field_41175.get(class_2960.method_60654(tick.method_10558("Block"))), time + tick.method_10537("Delay")));
        }
    }

    @Override
    protected void blockChanged(class_2338 pos) {
        changedBlocks.add(pos);
    }

    @Override
    protected void blockEntityCreated(class_2338 pos) {
        blockEntityUpdates.add(pos);
    }

    /** updateListeners: the block entity's update packet goes to the client at the next sync. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        blockEntityUpdates.add(pos);
    }

    /**
     * Server-to-client sync of blocks, block entity data and time: every changed block is set on the client world, then each
     * created or updated block entity's update packet, when it is a BlockEntityUpdateS2CPacket, is read by the client's block entity.
     */
    public void syncBlocksTo(class_638 client) {
        client.time = time;
        for (class_2338 pos : changedBlocks) {
            client.method_8652(pos, method_8320(pos), 3);
        }
        changedBlocks.clear();
        for (class_2338 pos : blockEntityUpdates) {
            class_2586 be = method_8321(pos);
            if (be == null) {
                continue;
            }
            if (be.method_38235() instanceof class_2622 packet) {
                class_2586 clientBe = client.method_8321(pos);
                if (clientBe != null) {
                    clientBe.method_11014(packet.getNbt(), class_7225.class_7874.EMPTY);
                }
            }
        }
        blockEntityUpdates.clear();
    }
}
