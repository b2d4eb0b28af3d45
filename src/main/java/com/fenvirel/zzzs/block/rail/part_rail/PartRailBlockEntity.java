/*
 * Spawns chains of train entities from a rail while it receives redstone power. Departures are
 * paced by a tick timer and capped by trainCount unless infinite mode is on. Each server tick
 * re-adds the chunk ticket and then decides whether spawnTrain runs. spawnTrain takes its
 * direction from an adjacent start rail, lines the carriages up and links each one to the one
 * before it. The settings come from setters, are saved to NBT and go out in the screen payload.
 * spawnedCount is lowered from outside through decrementSpawnedCount or incrementTrainCount.
 */
package com.fenvirel.zzzs.block.rail.part_rail;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.entity.ModEntities;
import com.fenvirel.zzzs.entity.train.TrainEntity;
import com.fenvirel.zzzs.network.PartRailDataPayload;
import com.fenvirel.zzzs.screen.PartRailScreenHandler;

import java.util.Comparator;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class PartRailBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<PartRailDataPayload> {

    /**
     * Ordered by packed block position like the destination rail's ticket, and re-added every
     * server tick in tick.
     */
    public static final class_3230<class_2338> PART_RAIL_TICKET = class_3230.method_14291("zzzs_part_rail", Comparator.comparingLong(class_2338::method_10063));

    private int carriageCount = 1;
    /**
     * Per-second value; spawnTrain divides it by 20 to get blocks per tick.
     */
    private double initialSpeed = 0.5;
    /**
     * In seconds; tick multiplies it by 20 to get ticks.
     */
    private int departureInterval = 10;
    private String destination = "";
    private boolean isInfinite = false;
    private int trainCount = 1;
    /**
     * Trains counted against trainCount. It is saved to NBT but left out of the screen payload.
     */
    private int spawnedCount = 0;
    /**
     * Ticks left before the next departure. It is not written to NBT, so after a reload it starts
     * at 0 and a powered rail departs on its first tick.
     */
    private int timer = 0;

    public PartRailBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.PART_RAIL_BE, pos, state);
    }

    public void setCarriageCount(int count) {
        this.carriageCount = count;
        this.method_5431();
    }

    public int getCarriageCount() {
        return carriageCount;
    }

    public void setInitialSpeed(double speed) {
        this.initialSpeed = speed;
        this.method_5431();
    }

    public double getInitialSpeed() {
        return initialSpeed;
    }

    public void setDepartureInterval(int interval) {
        this.departureInterval = interval;
        this.method_5431();
    }

    public int getDepartureInterval() {
        return departureInterval;
    }

    public void setDestination(String dest) {
        this.destination = dest;
        this.method_5431();
    }

    public String getDestination() {
        return destination;
    }

    public void setInfinite(boolean infinite) {
        this.isInfinite = infinite;
        this.method_5431();
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    public void setTrainCount(int count) {
        this.trainCount = count;
        this.method_5431();
    }

    public int getTrainCount() {
        return trainCount;
    }
    
    public void decrementSpawnedCount() {
        // Never goes below zero, so extra calls never let more than trainCount trains be
        // outstanding.
        if (spawnedCount > 0) {
            spawnedCount--;
            this.method_5431();
        }
    }
    
    public void incrementTrainCount() {
        // Delegates to decrementSpawnedCount, so trainCount itself is unchanged but one more train
        // may depart.
        decrementSpawnedCount();
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("CarriageCount", carriageCount);
        nbt.method_10549("InitialSpeed", initialSpeed);
        nbt.method_10569("DepartureInterval", departureInterval);
        nbt.method_10582("Destination", destination);
        nbt.method_10556("IsInfinite", isInfinite);
        nbt.method_10569("TrainCount", trainCount);
        nbt.method_10569("SpawnedCount", spawnedCount);
    }
    
    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Each key is read only if present, so a tag missing a key keeps that field's current
        // value.
        if (nbt.method_10545("CarriageCount")) carriageCount = nbt.method_10550("CarriageCount");
        if (nbt.method_10545("InitialSpeed")) initialSpeed = nbt.method_10574("InitialSpeed");
        if (nbt.method_10545("DepartureInterval")) departureInterval = nbt.method_10550("DepartureInterval");
        if (nbt.method_10545("Destination")) destination = nbt.method_10558("Destination");
        if (nbt.method_10545("IsInfinite")) isInfinite = nbt.method_10577("IsInfinite");
        if (nbt.method_10545("TrainCount")) trainCount = nbt.method_10550("TrainCount");
        if (nbt.method_10545("SpawnedCount")) spawnedCount = nbt.method_10550("SpawnedCount");
    }

    @Override
    public PartRailDataPayload getScreenOpeningData(class_3222 player) {
        // spawnedCount and timer are not sent, so the screen only sees the settings.
        return new PartRailDataPayload(this.field_11867, this.carriageCount, this.initialSpeed, this.departureInterval, this.destination, this.isInfinite, this.trainCount);
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.field_9236) return;
        
        // Keep the chunk loaded while the rail exists
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14178().method_17297(PART_RAIL_TICKET, new class_1923(pos), 2, pos);
        }
        
        // The power state is read fresh each tick, and only the current tick's value decides
        // anything.
        boolean powered = world.method_49803(pos);
        
        if (powered) {
            // With departureInterval 10 the timer is set to 200. It falls by one per tick to 0,
            // and the spawn comes on the tick after that, so powered departures are 201 ticks
            // apart.
            if (timer <= 0) {
                // Once the allowance is used up the timer stays at 0, and this check repeats on
                // every powered tick until spawnedCount is lowered.
                if (isInfinite || spawnedCount < trainCount) {
                    spawnTrain();
                    // The timer restarts even when spawnTrain returns early, for example with no
                    // adjacent start rail, so the next attempt waits a full interval.
                    timer = departureInterval * 20; // Convert seconds to ticks
                }
            } else {
                timer--;
            }
        } else {
            // The timer also runs down while unpowered, so a rail that is repowered after a full
            // interval departs at once.
            if (timer > 0) {
                timer--;
            }
        }
    }

    private void spawnTrain() {
        // field_11863 is read directly here, and it is null until the entity has a world.
        if (this.field_11863 == null || this.field_11863.field_9236) return;
        
        // Without an adjacent start rail there is no direction, so no train is spawned and nothing
        // is counted.
        class_2350 direction = findStartRailDirection();
        if (direction == null) return;

        // The train is counted before any carriage is created. In infinite mode spawnedCount is
        // never touched.
        if (!isInfinite) {
            if (trainCount <= 0) return;
            if (spawnedCount >= trainCount) return;
            spawnedCount++; // Count this train against the allowance
            this.method_5431();
        }

        // The spawn point is the block centre on x and z and the block's floor on y. For example,
        // a rail at (10, 64, -3) gives (10.5, 64, -2.5).
        class_243 spawnPos = new class_243(this.field_11867.method_10263() + 0.5, this.field_11867.method_10264(), this.field_11867.method_10260() + 0.5);
        
        TrainEntity head = null;
        TrainEntity prevTrain = null;

        // Spawn carriages: head at spawnPos, the rest behind it against the direction
        for (int i = 0; i < carriageCount; i++) {
            TrainEntity train = new TrainEntity(ModEntities.TRAIN, field_11863);
            
            // Calculate position: Head at 0, others at -1, -2...
             double offset = i * 1.0; // 1 block spacing
             // Carriage i stands i blocks from the head, away from the start rail. With the start
             // rail to the east (x offset 1, z offset 0) and a spawn x of 10.5, three carriages
             // stand at x 10.5, 9.5 and 8.5.
             double x = spawnPos.field_1352 - (direction.method_10148() * offset);
             double z = spawnPos.field_1350 - (direction.method_10165() * offset);
             
             train.method_5814(x, spawnPos.field_1351, z);
             // Every carriage faces toward the start rail.
             train.method_36456(direction.method_10144());
             
             // Set source info
             train.setDestination(this.destination);
             
             // Each carriage is added to the world before its source position, parent or speed is
             // set, so those calls act on entities already in the world.
             field_11863.method_8649(train);

             // Only the head gets a source position and a starting velocity; followers start
             // without velocity and get only a target speed.
             if (i == 0) {
                 head = train;
                 // Only the head counts against the part rail's train count
                 train.setSourcePartRailPos(this.field_11867);
                 // Set initial velocity/target speed
                 double speedInTicks = initialSpeed / 20.0;
                 // The velocity is initialSpeed / 20 along one horizontal axis, so the default 0.5
                 // gives 0.025 blocks per tick.
                 train.method_18799(new class_243(direction.method_10148(), 0, direction.method_10165()).method_1021(speedInTicks));
                 train.setTargetSpeed(speedInTicks);
             } else {
                 // The previously spawned carriage is the parent
                 if (prevTrain != null) {
                     // Parent links form a chain in which each carriage points to the one spawned
                     // just before it, back to the head.
                     train.setParent(prevTrain);
                 }
                 // Followers get the same target speed
                 double speedInTicks = initialSpeed / 20.0;
                 train.setTargetSpeed(speedInTicks);
             }
             // Kept so the next carriage links to this one.
             prevTrain = train;
        }
    }

    private class_2350 findStartRailDirection() {
        // Checks the horizontal neighbours in that array's order and returns the first one holding
        // START_RAIL, so with several start rails the earlier direction wins. Null means there is
        // none.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 neighbor = this.field_11867.method_10093(dir);
            class_2680 state = this.field_11863.method_8320(neighbor);
            if (state.method_27852(ModBlocks.START_RAIL)) {
                return dir;
            }
        }
        return null;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.zzzs.part_rail");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Hands the block entity itself to the handler, while the opening payload carries only the
        // setting values.
        return new PartRailScreenHandler(syncId, playerInventory, this);
    }
}
