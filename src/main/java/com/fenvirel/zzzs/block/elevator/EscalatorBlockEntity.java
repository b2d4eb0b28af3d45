/*
 * Carries entities from an entrance escalator to its linked target, and guards the exit against
 * entities that did not arrive that way. On an entrance, entities in its block space join
 * ridingEntities. Each tick they are pushed toward the target's center with gravity off, until
 * they come within 0.5 blocks. They are then placed at the center, gravity is restored, and they
 * are added to the exit's allowedEntities. On an exit, any entity in its block space that is not
 * in allowedEntities is teleported past the exit. allowedEntities is written by the entrance and
 * read and pruned by the exit. Neither UUID set is saved to NBT.
 */
package com.fenvirel.zzzs.block.elevator;

import com.fenvirel.zzzs.block.ModBlocks;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class EscalatorBlockEntity extends class_2586 {
    private class_2338 targetPos; // The position to move the player to (for Entrance)
    private class_2338 entrancePos; // The position of the entrance block (for Exit)
    private boolean isEntrance = false;
    private boolean isExit = false;
    /**
     * Entrance entities are added through allowIncoming. Entries are removed by the 200-tick
     * cleanup in tick, or by the exit once they move away.
     */
    private final Set<UUID> allowedEntities = new HashSet<>();
    private final Set<UUID> ridingEntities = new HashSet<>(); // Entities currently on the escalator
    /**
     * Only used to time the cleanup. It is not saved, so it restarts at 0 after a reload.
     */
    private int tickCounter = 0;

    public EscalatorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.ESCALATOR_BE, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Null positions are left out. The read method then keeps its current value for them.
        if (targetPos != null) {
            nbt.method_10566("targetPos", class_2512.method_10692(targetPos));
        }
        if (entrancePos != null) {
            nbt.method_10566("entrancePos", class_2512.method_10692(entrancePos));
        }
        nbt.method_10556("isEntrance", isEntrance);
        nbt.method_10556("isExit", isExit);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("targetPos")) {
            this.targetPos = class_2512.method_10691(nbt, "targetPos").orElse(null);
        }
        if (nbt.method_10545("entrancePos")) {
            this.entrancePos = class_2512.method_10691(nbt, "entrancePos").orElse(null);
        }
        // A missing key reads as false, so older tags load as neither entrance nor exit.
        this.isEntrance = nbt.method_10577("isEntrance");
        this.isExit = nbt.method_10577("isExit");
    }

    @Nullable
    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Clients receive the full saved NBT: both positions and both flags.
        return method_38244(registryLookup);
    }

    public void setTargetPos(class_2338 pos) {
        this.targetPos = pos;
        this.method_5431();
        // Only the target setter pushes a block update to clients. The other setters just mark the
        // entity dirty.
        if (this.field_11863 != null) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    public void setEntrancePos(class_2338 pos) {
        this.entrancePos = pos;
        this.method_5431();
    }

    public class_2338 getTargetPos() {
        return targetPos;
    }

    public void setEntrance(boolean entrance) {
        this.isEntrance = entrance;
        this.method_5431();
    }

    public void setExit(boolean exit) {
        this.isExit = exit;
        this.method_5431();
    }

    public void allowIncoming(class_1297 entity) {
        // Entities are tracked by UUID, so the same entity is recognised across ticks.
        allowedEntities.add(entity.method_5667());
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, EscalatorBlockEntity be) {
        // Runs on the server only. The casts to class_3218 below rely on this.
        if (world.field_9236) return;
        
        be.tickCounter++;

        // Cleanup allowed entities every 200 ticks
        if (be.tickCounter % 200 == 0) {
            // Drops a UUID when the entity cannot be found in this world, is not alive, or is more
            // than 5 blocks from this block's center. This happens on ticks 200, 400, and so on.
            be.allowedEntities.removeIf(uuid -> {
                class_1297 e = ((class_3218) world).method_14190(uuid);
                return e == null || !e.method_5805() || e.method_19538().method_1022(pos.method_46558()) > 5.0;
            });
        }


        if (be.isEntrance && be.targetPos != null) {
            // The search box is exactly this block's 1x1x1 space.
            class_238 box = new class_238(pos);
            
            // Only add NEW entities to the riding set
            List<class_1297> newEntities = world.method_8390(class_1297.class, box, 
                e -> !be.ridingEntities.contains(e.method_5667()));
            
            // Once added, an entity stays in the set after leaving this block, and keeps being
            // pushed until it arrives or dies.
            for (class_1297 e : newEntities) {
                be.ridingEntities.add(e.method_5667());
            }
            
            // Process all riding entities
            class_243 endCenter = be.targetPos.method_46558();
            
            Iterator<UUID> iterator = be.ridingEntities.iterator();
            while (iterator.hasNext()) {
                UUID uuid = iterator.next();
                
                // The lookup is by UUID in this server world, so an entity that changed dimension
                // returns null and is dropped.
                class_1297 entity = ((class_3218) world).method_14190(uuid);
                
                if (entity == null || !entity.method_5805()) {
                    iterator.remove();
                    continue;
                }
                
                double distToTarget = entity.method_19538().method_1022(endCenter);
                
                // Within 0.5 blocks of the target center counts as arrived.
                if (distToTarget < 0.5) {
                    // Reached the end - Deposit
                    iterator.remove();
                    
                    // Gravity is turned back on and velocity is zeroed before the entity is
                    // snapped exactly onto the target center.
                    entity.method_5875(false);
                    entity.method_18799(class_243.field_1353);
                    // Flags the velocity change so it is sent to the client.
                    entity.field_6037 = true;
                    entity.method_33574(endCenter);
                    
                    // Inject target into exit escalator so it allows pickup
                    class_2586 exitBe = world.method_8321(be.targetPos);
                    if (exitBe instanceof EscalatorBlockEntity exitEscalator) {
                        exitEscalator.allowIncoming(entity);
                    }
                } else {
                    // Keep moving
                    class_243 direction = endCenter.method_1020(entity.method_19538()).method_1029();
                    double speed = 0.3;
                    // That is 0.3 blocks per tick. An entity 6 blocks from the target needs about
                    // 20 ticks, or one second, if nothing else moves it.
                    class_243 velocity = direction.method_1021(speed);
                    
                    // Gravity stays off while riding, so the push is not pulled downward.
                    entity.method_5875(true);
                    entity.method_18799(velocity);
                    entity.field_6037 = true;
                    entity.method_24830(true); // Try to set on ground
                    // Fall distance is zeroed every tick, so the ride does not build up fall
                    // damage.
                    entity.field_6017 = 0.0F;
                    
                    // Anti-Duplication: Tell exit to expect this entity
                    if (distToTarget < 3.0) {
                         // The exit is told once the entity is within 3 blocks, before it reaches
                         // the 0.5 threshold. It is already allowed when it enters the exit
                         // block's space around the target center.
                         class_2586 exitBe = world.method_8321(be.targetPos);
                         if (exitBe instanceof EscalatorBlockEntity exitEscalator) {
                             exitEscalator.allowIncoming(entity);
                         }
                    }
                }
            }
        }
        
        // The entrance and exit flags are independent, so a block with both set runs both
        // sections.
        if (be.isExit) {
            class_238 box = new class_238(pos);
            // Every entity in the block space is checked, including players and items.
            List<class_1297> entities = world.method_8390(class_1297.class, box, e -> true); // All entities
            
            for (class_1297 entity : entities) {
                if (!be.allowedEntities.contains(entity.method_5667())) {
                    // Entity did not arrive via the linked entrance
                    if (be.entrancePos != null) {
                         // Example: entrance center (0.5, 64.5, 0.5) and exit center (0.5, 64.5,
                         // 4.5). That gives direction (0, 0, 1), and the entity lands at (0.5,
                         // 64.5, 6.0).
                         class_243 start = be.entrancePos.method_46558();
                         class_243 end = pos.method_46558();
                         class_243 direction = end.method_1020(start).method_1029();
                         // Teleport 1.5 blocks past the exit, along the travel direction
                         class_243 safePos = end.method_1019(direction.method_1021(1.5));
                         // Velocity is then cleared and flagged, so the entity does not keep
                         // moving after landing.
                         entity.method_5859(safePos.field_1352, safePos.field_1351, safePos.field_1350);
                         entity.method_18799(class_243.field_1353);
                         entity.field_6037 = true;
                    } else {
                        // Fallback: no entrance linked, just warn players
                        if (entity instanceof class_1657 player) {
                            // The message is shown in the action bar. It is sent on every tick the
                            // player stays inside.
                            player.method_7353(class_2561.method_43470("Escalator needs relinking with Spanner!"), true);
                        }
                    }
                } else {
                    // Forget allowed entities that have moved away
                    if (entity.method_19538().method_1022(pos.method_46558()) > 2.0) {
                        // Allowed entities that have moved more than 2 blocks from the center lose
                        // permission. Coming back later without riding gets them teleported.
                        be.allowedEntities.remove(entity.method_5667());
                    }
                }

            }
        }
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        // Hands back the same update packet built by toUpdatePacket.
        return toUpdatePacket();
    }
}
