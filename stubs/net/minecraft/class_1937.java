// Stand-in for World (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * One world: block states (air unless set, y from -64 to 319), block entities, entities, levers and a game time.
 * Every chunk counts as loaded.
 */
public abstract class class_1937 implements class_1922 {
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    /** syncWorldEvent call, recorded only. */
    public record WorldEvent(@Nullable class_1657 player, int eventId, class_2338 pos, int data) {
    }

    /** isClient */
    public final boolean field_9236;
    /** random */
    public final class_5819 field_9229;

    private final Map<Long, class_2680> states = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<Long, Boolean> levers = new HashMap<>();
    private final List<WorldEvent> worldEvents = new ArrayList<>();
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
        // A fixed seed on each side, so runs repeat; the game's world random has no fixed seed.
        this.field_9229 = class_5819.create(isClient ? 1L : 0L);
    }

    private static boolean outOfHeight(class_2338 pos) {
        return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y;
    }

    private static class_2680 air() {
        return class_2246.field_10124.method_9564();
    }

    /** getBlockState */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Out of height this gives plain air; the game gives void air there.
        class_2680 state = states.get(pos.method_10063());
        return state != null ? state : air();
    }

    /** getBlockEntity */
    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * setBlockState: a different block runs the old block's onStateReplaced, drops the old block entity and creates the new
     * one for a BlockEntityProvider; a state of the same block keeps the block entity and updates its cached state.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored here; the game sends neighbour updates when flag 1 is set.
        if (outOfHeight(pos)) {
            return false;
        }
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        long key = pos.method_10063();
        if (state.method_26204() == class_2246.field_10124) {
            states.remove(key);
        } else {
            states.put(key, state);
            levers.remove(key);
        }
        boolean sameBlock = old.method_26204() == state.method_26204();
        if (!sameBlock) {
            old.method_26204().method_9536(old, this, pos, state, false);
            class_2586 oldEntity = blockEntities.remove(key);
            if (oldEntity != null) {
                oldEntity.markRemoved();
            }
            if (state.method_26204() instanceof class_2343 provider && method_8320(pos) == state) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) {
                    created.setWorld(this);
                    created.setCachedState(state);
                    blockEntities.put(key, created);
                    blockEntityCreated(pos);
                }
            }
        } else {
            class_2586 entity = blockEntities.get(key);
            if (entity != null) {
                entity.setCachedState(state);
            }
        }
        blockChanged(pos);
        // Stands in for the neighbour update by which the game's door keeps its other half
        // matching.
        if (sameBlock && state.method_26204() instanceof class_2323 door) {
            door.followOtherHalf(this, pos, state);
        }
        return true;
    }

    /** Server side hook: a block changed (the client mirror picks it up). */
    protected void blockChanged(class_2338 pos) {
    }

    /** Server side hook: a block entity was created or asked to be sent. */
    protected void blockEntityCreated(class_2338 pos) {
    }

    /** updateListeners: the server sends the block entity's update packet to the client. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** getTime */
    public long method_8510() {
        return time;
    }

    /** getBottomY */
    public int method_31607() {
        return BOTTOM_Y;
    }

    /** getTopY */
    public int method_31600() {
        return TOP_Y;
    }

    /** isChunkLoaded */
    public boolean method_22340(class_2338 pos) {
        return true;
    }

    /** isChunkLoaded */
    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    /** getServer: none on the client. */
    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

    /** syncWorldEvent: recorded only. */
    public void method_8444(@Nullable class_1657 player, int eventId, class_2338 pos, int data) {
        worldEvents.add(new WorldEvent(player, eventId, pos, data));
    }

    public List<WorldEvent> worldEvents() {
        return worldEvents;
    }

    /** scheduleBlockTick: only a server world runs scheduled ticks. */
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }

    /** The host puts a lever that is on or off at a position. */
    public void putLever(class_2338 pos, boolean on) {
        levers.put(pos.method_10063(), on);
    }

    /** isReceivingRedstonePower: one of the six neighbours holds a lever that is on. */
    public boolean method_49803(class_2338 pos) {
        // Redstone wire, torches, buttons and the like power nothing here, unlike the game.
        for (class_2350 dir : class_2350.values()) {
            if (Boolean.TRUE.equals(levers.get(pos.method_10093(dir).method_10063()))) {
                return true;
            }
        }
        return false;
    }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /** The live entity list (removed entities leave it at the start of the next tick). */
    public List<class_1297> getEntities() {
        return entities;
    }

    /** The live block entities. */
    public Collection<class_2586> getBlockEntities() {
        return blockEntities.values();
    }

    /** getOtherEntities */
    public List<class_1297> method_8335(@Nullable class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && !e.method_31481() && e.method_5829().intersects(box)) {
                found.add(e);
            }
        }
        return found;
    }

    /** getEntitiesByClass */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    /**
     * Host save: game time, levers, every block state, each block entity's createNbt and every entity but players
     * through its NBT (type id and custom data).
     */
    public class_2487 saveNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10544("Time", time);
        class_2499 blocks = new class_2499();
        for (Map.Entry<Long, class_2680> entry : states.entrySet()) {
            class_2487 block = entry.getValue().toNbt();
            block.method_10544("Pos", entry.getKey());
            class_2586 be = blockEntities.get(entry.getKey());
            if (be != null) {
                block.method_10566("BlockEntity", be.method_38244(class_7225.class_7874.EMPTY));
            }
            blocks.add(block);
        }
        nbt.method_10566("Blocks", blocks);
        class_2487 leverNbt = new class_2487();
        for (Map.Entry<Long, Boolean> entry : levers.entrySet()) {
            leverNbt.method_10556(Long.toString(entry.getKey()), entry.getValue());
        }
        nbt.method_10566("Levers", leverNbt);
        class_2499 entityList = new class_2499();
        for (class_1297 e : entities) {
            if (!(e instanceof class_1657) && !e.method_31481()) {
                entityList.add(e.writeNbt(new class_2487()));
            }
        }
        nbt.method_10566("Entities", entityList);
        return nbt;
    }

    /**
     * Host load into this fresh world: blocks are set (creating their block entities, which then read their saved NBT),
     * levers put back, then entities are made by their type's factory and read their NBT.
     */
    public void loadNbt(class_2487 nbt) {
        time = nbt.method_10537("Time");
        class_2499 blocks = nbt.method_10554("Blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            method_8652(class_2338.method_10092(block.method_10537("Pos")), class_2680.fromNbt(block), 3);
        }
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            class_2586 be = method_8321(class_2338.method_10092(block.method_10537("Pos")));
            if (be != null && block.method_10545("BlockEntity")) {
                be.method_11014(block.method_10562("BlockEntity"), class_7225.class_7874.EMPTY);
            }
        }
        class_2487 leverNbt = nbt.method_10562("Levers");
        for (String key : leverNbt.method_10541()) {
            levers.put(Long.parseLong(key), leverNbt.method_10577(key));
        }
        class_2499 entityList = nbt.method_10554("Entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            class_1299.getEntityFromNbt(entityList.method_10602(i), this).ifPresent(this::method_8649);
        }
    }

    /** One world tick: game time and scheduled ticks (server only; the client takes the server's time), entities, then block entity tickers. */
    public void tick() {
        if (!field_9236) {
            time++;
        }
        runScheduledTicks();
        entities.removeIf(class_1297::method_31481);
        for (class_1297 e : new ArrayList<>(entities)) {
            class_1297 vehicle = e.method_5854();
            if (!e.method_31481() && (vehicle == null || !entities.contains(vehicle))) {
                tickWithPassengers(e);
            }
        }
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(be);
        }
    }

    /** A vehicle ticks before its riders, as the game does. */
    private void tickWithPassengers(class_1297 e) {
        e.method_5773();
        for (class_1297 p : e.method_5685()) {
            if (!p.method_31481() && p.method_5854() == e) {
                tickWithPassengers(p);
            }
        }
    }

    protected void runScheduledTicks() {
    }

    private <T extends class_2586> void tickBlockEntity(T be) {
        class_2338 pos = be.method_11016();
        if (be.isRemoved() || blockEntities.get(pos.method_10063()) != be) {
            return;
        }
        class_2680 state = method_8320(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            @SuppressWarnings("unchecked")
            class_2591<T> type = (class_2591<T>) be.getType();
            class_5558<T> ticker = provider.method_31645(this, state, type);
            if (ticker != null) {
                ticker.tick(this, pos, state, be);
            }
        }
    }
}
