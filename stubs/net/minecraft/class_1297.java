// Stand-in for Entity (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw;
    private class_243 velocity = class_243.field_1353;
    private class_238 boundingBox;
    private boolean onGround;
    private boolean noGravity;
    private boolean sneaking;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    protected final class_2945 field_6011;
    public float field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
        this.boundingBox = method_33332();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);

    public class_1299<?> getType() {
        return type;
    }

    /** Host: a player joins another (reloaded) world, riding nothing. */
    public void joinWorld(class_1937 world) {
        stopRiding();
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    // ---- identity ----

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        class_2960 typeId = type == null ? null : class_7923.field_41177.getId(type);
        if (typeId == null) {
            return class_2561.method_43470(getClass().getSimpleName());
        }
        return class_2561.method_43471("entity." + typeId.toString().replace(':', '.'));
    }

    /**
     * Returns the bare name, without the team decoration and hover text that the game adds to a
     * display name.
     */
    public class_2561 method_5476() {
        return method_5477();
    }

    // ---- position, box, motion ----

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515());
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = method_33332();
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_5785() {
        this.field_6037 = true;
    }

    /** Box of the type's size, centred on x/z, standing on y. */
    protected class_238 method_33332() {
        double w = type == null ? 0.6 : type.getWidth() / 2.0;
        double h = type == null ? 1.8 : type.getHeight();
        return new class_238(x - w, y, z - w, x + w, y + h, z + w);
    }

    public class_238 method_5829() {
        return boundingBox;
    }

    public void method_5857(class_238 box) {
        this.boundingBox = box;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float method_5739(class_1297 other) {
        return (float) method_19538().method_1022(other.method_19538());
    }

    /** No collisions: the movement is added to the position. */
    public void method_5784(class_1313 movementType, class_243 movement) {
        method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
    }

    /**
     * Unlike the game, whose base entity tick does not move the entity, a rider here is set to its
     * vehicle's position and any other entity moves by its velocity, with no gravity or drag.
     */
    public void method_5773() {
        if (vehicle != null) {
            method_5814(vehicle.x, vehicle.y, vehicle.z);
            return;
        }
        if (velocity.method_1027() > 0) {
            method_5784(class_1313.field_6308, velocity);
        }
    }

    // ---- sneaking ----

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // ---- interaction, damage ----

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return !method_5679(source);
    }

    public boolean method_5679(class_1282 source) {
        return method_31481();
    }

    /** Leaves an item entity with the stack at this entity's position (server only). */
    public class_1542 method_5775(class_1799 stack) {
        // Unlike the game, the spawned item gets no pickup delay.
        if (stack.isEmpty() || world == null || world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    // ---- riders ----

    public boolean method_5804(class_1297 entity) {
        if (entity == this || entity == null || vehicle == entity || entity.method_31481()) {
            return false;
        }
        for (class_1297 v = entity; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        stopRiding();
        this.vehicle = entity;
        entity.passengers.add(this);
        method_5814(entity.x, entity.y, entity.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public void method_5772() {
        for (class_1297 p : new ArrayList<>(passengers)) {
            p.stopRiding();
        }
    }

    // ---- removal ----

    public void method_5650(class_5529 reason) {
        setRemoved(reason);
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    private void setRemoved(class_5529 reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        method_5772();
        stopRiding();
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public boolean method_5805() {
        return !method_31481();
    }

    // ---- save ----

    /** Type id, UUID, position, motion, yaw and the entity's custom data. */
    public class_2487 writeNbt(class_2487 nbt) {
        class_2960 typeId = type == null ? null : class_7923.field_41177.getId(type);
        if (typeId != null) {
            nbt.method_10582("id", typeId.toString());
        }
        nbt.method_25927("UUID", uuid);
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10549("Yaw", yaw);
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.method_10545("UUID")) {
            this.uuid = nbt.method_25926("UUID");
        }
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        this.velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        this.yaw = (float) nbt.method_10574("Yaw");
        method_5749(nbt);
    }

    // ---- server to client mirror (STANDIN point 6) ----

    /** Makes the client world's entities follow the server world's: copies, state, riders, removal, tracked data. */
    public static void mirror(class_1937 serverWorld, class_1937 clientWorld) {
        Map<UUID, class_1297> clientByUuid = new HashMap<>();
        for (class_1297 e : clientWorld.getEntities()) {
            clientByUuid.put(e.uuid, e);
        }
        Map<UUID, class_1297> serverByUuid = new HashMap<>();
        List<class_1297[]> pairs = new ArrayList<>();
        for (class_1297 s : new ArrayList<>(serverWorld.getEntities())) {
            serverByUuid.put(s.uuid, s);
            class_1297 c = clientByUuid.get(s.uuid);
            boolean created = false;
            if (c == null) {
                if (s.method_31481() || s.type == null) {
                    continue;
                }
                c = s.type.create(clientWorld);
                if (c == null) {
                    continue;
                }
                c.uuid = s.uuid;
                c.id = s.id;
                created = true;
            }
            s.copyStateTo(c, created);
            if (created) {
                clientWorld.method_8649(c);
                clientByUuid.put(c.uuid, c);
            }
            pairs.add(new class_1297[] {s, c});
        }
        for (class_1297[] pair : pairs) {
            class_1297 s = pair[0], c = pair[1];
            class_1297 wanted = s.vehicle == null ? null : clientByUuid.get(s.vehicle.uuid);
            if (c.vehicle != wanted) {
                c.stopRiding();
                if (wanted != null) {
                    c.vehicle = wanted;
                    wanted.passengers.add(c);
                }
            }
            if (s.method_31481() && !c.method_31481()) {
                c.setRemoved(s.removalReason);
            }
        }
        for (class_1297 c : clientByUuid.values()) {
            if (!serverByUuid.containsKey(c.uuid) && !(c instanceof class_1657) && !c.method_31481()) {
                c.setRemoved(class_5529.field_26999);
            }
        }
        clientWorld.getEntities().removeIf(class_1297::method_31481);
    }

    private void copyStateTo(class_1297 c, boolean all) {
        c.x = x;
        c.y = y;
        c.z = z;
        c.yaw = yaw;
        c.velocity = velocity;
        c.boundingBox = boundingBox;
        c.onGround = onGround;
        c.noGravity = noGravity;
        c.sneaking = sneaking;
        field_6011.copyTo(c.field_6011, all);
        copyExtraTo(c);
    }

    /** Subclasses copy what else the client sees (player inventory, item stack). */
    void copyExtraTo(class_1297 clientCopy) {
    }

    public enum class_5529 {
        field_26998,
        field_26999
    }
}
