/*
 * A rail vehicle that moves by its own code rather than the inherited tick: on the side where
 * field_9236 is false, each tick applies the special rail block under the train, keeps a chunk
 * ticket on its current chunk, picks a desired speed and steps the train from rail block center to
 * rail block center. Cars form convoys through parent links. The head handles station stops,
 * destination branching and collision braking, while each follower copies the root's targetSpeed,
 * keeps its spacing and steers toward the car ahead. The parent link is saved as a UUID and
 * resolved lazily in tick after loading. Route name and colour live in field_6011, and the other
 * state in plain fields written to NBT by hand.
 */
package com.fenvirel.zzzs.entity.train;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.block.rail.part_rail.PartRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_destination_rail.SetDestinationRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_route_rail.SetRouteRailBlockEntity;
import com.fenvirel.zzzs.block.rail.set_speed_rail.SetSpeedRailBlockEntity;
import com.fenvirel.zzzs.block.rail.station_rail.StationRailBlockEntity;
import com.fenvirel.zzzs.block.station.station_information.StationInformationBlockEntity;
import com.fenvirel.zzzs.data.DestinationWorldData;
import com.fenvirel.zzzs.data.Route;
import com.fenvirel.zzzs.data.RouteWorldData;
import com.fenvirel.zzzs.data.StationWorldData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1688;
import net.minecraft.class_1695;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class TrainEntity extends class_1695 {

    /**
     * Ticket type whose argument is the entity id from method_5628; the same id and level 3 are
     * used both when adding and when removing, so each train removes only the ticket it added.
     */
    public static final class_3230<Integer> TRAIN_TICKET = class_3230.method_14291("zzzs_train", Integer::compare);
    /**
     * ROUTE_NAME and ROUTE_COLOR are held in field_6011 instead of plain fields, with their
     * defaults set in method_5693; the accessors below read and write them there, and they are
     * also copied into NBT by hand.
     */
    private static final class_2940<String> ROUTE_NAME = class_2945.method_12791(TrainEntity.class,
            class_2943.field_13326);
    private static final class_2940<Integer> ROUTE_COLOR = class_2945.method_12791(TrainEntity.class,
            class_2943.field_13327);
    /**
     * Chunk that currently holds this train's TRAIN_TICKET, or null when none is held. It is not
     * written to NBT, so after loading it is null and the first tick adds a fresh ticket.
     */
    private class_1923 forcedChunkPos;
    /**
     * Car directly ahead in the convoy; null for a head, or for a follower whose parent has not
     * been resolved from parentUUID yet.
     */
    private TrainEntity parent;
    /**
     * Saved form of the parent link; non-null while parent is null means the car is waiting for
     * its parent to load and will not move.
     */
    private UUID parentUUID;

    /**
     * Cruise distance per tick for a head, as set by speed rails; followers use the root's value
     * rather than their own.
     */
    private double targetSpeed = 0.0;
    /**
     * Ticks left in the current station stop; while it is positive the head's desired speed is 0.
     */
    private int stationStopTimer = 0;
    /**
     * Ticks during which station rails are ignored after a stop ends, so the train can roll off
     * the station rail it is still standing on without stopping again.
     */
    private int stationStopCooldown = 0;
    /**
     * Speed restored when a stop ends.
     */
    private double preStopSpeed = 0.0;
    /**
     * Latched when another car comes within 2 blocks ahead, and kept until nothing is within 3.
     */
    private boolean isEmergencyBraking = false;
    /**
     * Position of the rail block entity that spawned this train, used on removal to give one spawn
     * back to its count; null means no rail is updated.
     */
    private class_2338 sourcePartRailPos;
    /**
     * Destination name used to pick branches at junctions; empty turns destination routing off,
     * and the head then follows its own heading.
     */
    private String destination = "";

    public TrainEntity(class_1299<?> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Adds ROUTE_NAME with an empty default and ROUTE_COLOR with 0xFFFFFF (white) next to the
     * entries that super registers.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(ROUTE_NAME, "");
        builder.method_56912(ROUTE_COLOR, 0xFFFFFF);
    }

    public void setRouteName(String name) {
        this.field_6011.method_12778(ROUTE_NAME, name);
    }

    public String getRouteName() {
        return this.field_6011.method_12789(ROUTE_NAME);
    }

    public void setRouteColor(int color) {
        this.field_6011.method_12778(ROUTE_COLOR, color);
    }

    public int getRouteColor() {
        return this.field_6011.method_12789(ROUTE_COLOR);
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Must be called when a rail spawns the train, or method_5650 later has no rail whose count it
     * can decrement.
     */
    public void setSourcePartRailPos(class_2338 pos) {
        this.sourcePartRailPos = pos;
    }

    public void setTargetSpeed(double speed) {
        this.targetSpeed = speed;
    }

    public double getTargetSpeed() {
        return targetSpeed;
    }

    /**
     * Keeps parent and parentUUID in step; null clears both and turns this car into a head on its
     * next tick.
     */
    public void setParent(TrainEntity parent) {
        this.parent = parent;
        this.parentUUID = parent != null ? parent.method_5667() : null;
    }

    /**
     * 获取该列车所属车队的领航车辆（头车）。
     * 如果自己没有父车，则自己就是头车。
     */
    public TrainEntity getRootTrain() {
        TrainEntity root = this;
        // A removed parent ends the walk, so the car just behind a removed parent counts as the
        // root. Parent links must not form a loop, or this never returns.
        while (root.parent != null && !root.parent.method_31481()) {
            root = root.parent;
        }
        return root;
    }

    /**
     * Only parentUUID is written for the convoy link; the optional values are written only when
     * non-null, matching the presence checks in method_5749.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10549("TargetSpeed", this.targetSpeed);
        if (this.parentUUID != null) {
            nbt.method_25927("ParentUUID", this.parentUUID);
        }
        nbt.method_10569("StationStopTimer", this.stationStopTimer);
        nbt.method_10569("StationStopCooldown", this.stationStopCooldown);
        nbt.method_10549("PreStopSpeed", this.preStopSpeed);
        nbt.method_10556("IsEmergencyBraking", this.isEmergencyBraking);
        if (this.sourcePartRailPos != null) {
            // Position packed into one long and unpacked with class_2338.method_10092 on read.
            nbt.method_10544("SourcePartRailPos", this.sourcePartRailPos.method_10063());
        }
        nbt.method_10582("Destination", this.destination);
        nbt.method_10582("RouteName", this.getRouteName());
        nbt.method_10569("RouteColor", this.getRouteColor());
    }

    /**
     * Each key is read only when present, so a tag missing a key leaves that field at its current
     * value, which on a new entity is the field initializer.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("TargetSpeed")) {
            this.targetSpeed = nbt.method_10574("TargetSpeed");
        }
        if (nbt.method_10545("ParentUUID")) {
            this.parentUUID = nbt.method_25926("ParentUUID");
        }
        // 不要立即读取 parent, 放到 tick 中处理
        if (nbt.method_10545("StationStopTimer")) {
            this.stationStopTimer = nbt.method_10550("StationStopTimer");
        }
        if (nbt.method_10545("StationStopCooldown")) {
            this.stationStopCooldown = nbt.method_10550("StationStopCooldown");
        }
        if (nbt.method_10545("PreStopSpeed")) {
            this.preStopSpeed = nbt.method_10574("PreStopSpeed");
        }
        if (nbt.method_10545("IsEmergencyBraking")) {
            this.isEmergencyBraking = nbt.method_10577("IsEmergencyBraking");
        }
        if (nbt.method_10545("SourcePartRailPos")) {
            this.sourcePartRailPos = class_2338.method_10092(nbt.method_10537("SourcePartRailPos"));
        }
        if (nbt.method_10545("Destination")) {
            this.destination = nbt.method_10558("Destination");
        }
        // Goes through the setters so the value ends up in field_6011.
        if (nbt.method_10545("RouteName")) {
            this.setRouteName(nbt.method_10558("RouteName"));
        }
        if (nbt.method_10545("RouteColor")) {
            this.setRouteColor(nbt.method_10550("RouteColor"));
        }
    }

    /**
     * On the side where field_9236 is false, updates the spawning rail's count and releases the
     * chunk ticket before super removes the entity.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (!this.method_37908().field_9236) {
            // 只有在列车被真正丢弃（击毁/丢弃）时才将其从总数中扣除
            // 如果是因为拉远飞出视距、退出区块而卸载，
            // 应当保持总数不变，因为它们只是“沉睡”了，还是存在的。
            if ((reason == class_1297.class_5529.field_26998 || reason == class_1297.class_5529.field_26999)
                    && sourcePartRailPos != null) {
                // Nothing is decremented if the block at sourcePartRailPos no longer holds a
                // PartRailBlockEntity, e.g. after that rail was broken.
                if (this.method_37908()
                        .method_8321(sourcePartRailPos) instanceof PartRailBlockEntity partRail) {
                    // 只有非无限模式才需要消耗和扣除
                    if (!partRail.isInfinite()) {
                        partRail.decrementSpawnedCount();
                    }
                }
            }

            // Clearing forcedChunkPos after the removal keeps a second call from removing the same
            // ticket again.
            if (this.forcedChunkPos != null) {
                ((class_3218) this.method_37908()).method_14178().method_17300(
                        TRAIN_TICKET,
                        this.forcedChunkPos,
                        3,
                        this.method_5628());
                this.forcedChunkPos = null;
            }
        }
        super.method_5650(reason);
    }

    /**
     * Any positive targetSpeed is raised to at least 1.0: 0.4 gives 1.0, 1.5 gives 1.5. With
     * targetSpeed 0 or below, the inherited value is used.
     */
    @Override
    protected double method_7504() {
        return targetSpeed > 0 ? Math.max(targetSpeed, 1.0) : super.method_7504();
    }

    @Override
    public boolean method_5782() {
        return super.method_5782();
    }

    /**
     * Rail block whose center moveAlongRail is heading for; kept between ticks so motion continues
     * toward the same center, and reset to null when the track ends. It is not saved, so it is
     * searched for again after loading.
     */
    private class_2338 currentTargetBlock = null;

    /**
     * Per-tick order on the side where field_9236 is false: apply the special rail under the
     * train, move the chunk ticket, zero passenger input, pick desiredSpeed as head or follower,
     * then move. On the other side only passenger input is cleared and the inherited tick runs.
     */
    @Override
    public void method_5773() {
        if (!this.method_37908().field_9236) {
            class_3218 serverWorld = (class_3218) this
                    .method_37908();
            // Only the block at the train's own position is checked, so each special rail acts
            // while the train stands on it and is applied again on every such tick.
            class_2338 pos = this.method_24515();
            class_2680 state = this.method_37908().method_8320(pos);

            if (state.method_27852(ModBlocks.SET_SPEED_RAIL)) {
                class_2586 be = this.method_37908().method_8321(pos);
                if (be instanceof SetSpeedRailBlockEntity speedBe) {
                    // Rail value divided by 20, e.g. a rail set to 8 gives 0.4 per tick.
                    this.setTargetSpeed(speedBe.getSpeed() / 20.0);
                }
            } else if (state.method_27852(ModBlocks.SET_DESTINATION_RAIL)) {
                class_2586 be = this.method_37908().method_8321(pos);
                if (be instanceof SetDestinationRailBlockEntity destBe) {
                    String newDest = destBe.getDestination();
                    // A null or empty destination leaves the previous one in place.
                    if (newDest != null && !newDest.isEmpty()) {
                        this.setDestination(newDest);
                    }
                }
            } else if (state.method_27852(ModBlocks.SET_ROUTE_RAIL)) {
                class_2586 be = this.method_37908().method_8321(pos);
                if (be instanceof SetRouteRailBlockEntity routeBe) {
                    Optional<UUID> routeIdOpt = routeBe.getRouteId();
                    if (routeIdOpt.isPresent()) {
                        UUID routeId = routeIdOpt.get();
                        RouteWorldData data = RouteWorldData
                                .get(serverWorld);
                        Route route = data.getRouteById(routeId);
                        // An id with no route in RouteWorldData leaves name and colour unchanged.
                        if (route != null) {
                            this.setRouteName(route.name());
                            this.setRouteColor(route.color());
                        }
                    }
                }
            } else if (state.method_27852(ModBlocks.DELETE_RAIL)) {
                // 只有头车负责处理清理整列车，防止其他车厢重复执行
                if (this.parent == null) {
                    // The check is on the parent object, so a follower whose parent has not been
                    // resolved yet also deletes itself and the cars behind it here.
                    deleteTrainRecursively(this);
                    return; // 当前列车已丢弃，直接返回，不再处理任何移动和生命周期
                }
            }

            // Compared every tick so the ticket follows the train from chunk to chunk; the old
            // ticket is removed before the new one is added, so the train keeps one ticket at a
            // time.
            class_1923 currentChunkPos = this.method_31476();
            if (this.forcedChunkPos == null || !this.forcedChunkPos.equals(currentChunkPos)) {
                // 移除旧区块的票据
                if (this.forcedChunkPos != null) {
                    serverWorld.method_14178().method_17300(TRAIN_TICKET, this.forcedChunkPos,
                            3, this.method_5628());
                }
                // 添加区块票据
                serverWorld.method_14178().method_17297(TRAIN_TICKET, currentChunkPos, 3, this.method_5628());
                this.forcedChunkPos = currentChunkPos;
            }
        }
        // Runs on both sides, but only when method_5782 is true and method_31483 is a class_1309.
        if (this.method_5782() && this.method_31483() instanceof class_1309 passenger) {
            passenger.field_6212 = 0.0f; // 禁用横向控制以防直接 yaw change
            passenger.field_6250 = 0.0f; // 禁用纵向移动
        }

        if (!this.method_37908().field_9236) {
            // Stays 0 unless a branch below sets it; a 0 at the end of the tick sets velocity to
            // class_243.field_1353 and skips moveAlongRail.
            double desiredSpeed = 0.0;

            // 确定期望速度
            // 惰性加载父车关系，确保在任何生成逻辑后都能正确挂载
            if (this.parent == null && this.parentUUID != null
                    && ((class_3218) this.method_37908())
                            .method_14190(this.parentUUID) instanceof TrainEntity foundParent) {
                // Found only when the parent entity is loaded in this world; until then parentUUID
                // stays set and this car is held still.
                this.parent = foundParent;
            }

            // Three cases: no parent object (a head, or a follower still waiting), a live parent
            // (follower), or a removed parent (promoted to head).
            if (this.parent == null) {
                // 车头逻辑
                if (this.parentUUID != null) {
                    // 等待区块加载中，不移动防止脱节
                    desiredSpeed = 0;
                } else {
                    // The head starts from targetSpeed; the station and collision logic below can
                    // drop it to 0 for this tick.
                    desiredSpeed = targetSpeed;

                    class_2338 pos = this.method_24515();
                    class_2680 state = this.method_37908().method_8320(pos);
                    // On the tick the countdown reaches 0 the train also moves off in that same
                    // tick, since desiredSpeed is set back to the restored speed; the doors closed
                    // are those of the station rail at the train's current position.
                    if (stationStopTimer > 0) {
                        stationStopTimer--;
                        desiredSpeed = 0.0;
                        if (stationStopTimer == 0) {
                            // 倒计时结束，重新关门
                            class_2586 be = this.method_37908().method_8321(pos);
                            if (be instanceof StationRailBlockEntity stationBe) {
                                stationBe.setDoorsOpen(false, this.method_37908());
                            }
                            // 准备恢复速度
                            targetSpeed = preStopSpeed;
                            desiredSpeed = targetSpeed;
                            // 恢复速度后，给 3 秒 (60 ticks) 的安全时间，不再触发停站
                            stationStopCooldown = 60;
                        }
                    } else {
                        // 倒计时逻辑
                        if (stationStopCooldown > 0) {
                            stationStopCooldown--;
                        }

                        // 只有在不处于冷却时才允许触发停站
                        if (state.method_27852(ModBlocks.STATION_RAIL) && stationStopCooldown == 0) {
                            class_2586 be = this.method_37908().method_8321(pos);
                            if (be instanceof StationRailBlockEntity stationBe) {
                                // Seconds to ticks, e.g. 5 gives 100; 0 or less gives no stop, no
                                // doors and no announcement, so the train runs through.
                                int stopTicks = stationBe.getStopSeconds() * 20;
                                if (stopTicks > 0) {
                                    stationStopTimer = stopTicks;
                                    stationBe.setDoorsOpen(true, this.method_37908()); // 开启车门
                                    // The 0.4 floor lets a train that reached the station with
                                    // targetSpeed 0 still depart; e.g. targetSpeed 0.25 stores
                                    // 0.4, 0.6 stores 0.6.
                                    preStopSpeed = Math.max(targetSpeed, 0.4);
                                    desiredSpeed = 0.0;

                                    // 进站信息播报
                                    if (!this.method_37908().field_9236) {
                                        StationWorldData data = StationWorldData
                                                .get((class_3218) this
                                                        .method_37908());
                                        // The info block is found through StationWorldData by the
                                        // station rail position; without one the stop still
                                        // happens but nothing is announced.
                                        class_2338 infoPos = data.getStationInfoBlockPos(pos);
                                        if (infoPos != null) {
                                            class_2586 infoBe = this.method_37908()
                                                    .method_8321(infoPos);
                                            if (infoBe instanceof StationInformationBlockEntity stationInfo) {
                                                String name = stationInfo.getStationName();
                                                class_5250 message = class_2561
                                                        .method_43470(name + " 到了");
                                                // Sent to riders of every car linked behind the
                                                // root, not only this car.
                                                sendToConvoy(message);

                                                // 检查是否是终点站 (以参数为准，而非直接封锁信号机)
                                                if (stationBe.isTerminus()) {
                                                    sendToConvoy(class_2561.method_43470("本列车已到达终点站"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 碰撞检测逻辑
                    if (desiredSpeed > 0.01 || isEmergencyBraking) {
                        // 获取行进方向
                        class_243 velocity = this.method_18798();
                        // isEmergencyBraking in the condition keeps the scan running while braking
                        // even if desiredSpeed is 0, so the brake can still be released. Heading
                        // comes from velocity when its squared length exceeds 1e-4, else from yaw,
                        // so a stopped train still looks ahead along its facing.
                        class_243 lookDir;
                        if (velocity.method_1027() > 1.0E-4) {
                            lookDir = velocity.method_1029();
                        } else {
                            lookDir = class_243
                                    .method_1030(0.0f, this.method_36454());
                        }

                        // 搜索范围 25 格
                        List<TrainEntity> nearbyTrains = this.method_37908().method_8390(
                                TrainEntity.class,
                                this.method_5829().method_1014(25.0),
                                e -> e != this && e.getRootTrain() != this);

                        // The scan covers cars within 25 blocks, excluding this car and any car
                        // whose root is this car, so a train never brakes for its own followers.
                        // danger and clear are tracked separately for the hysteresis below.
                        boolean danger = false; // < 2.0 (强制急停)
                        boolean clear = true; // < 3.0 (禁止恢复行驶)

                        for (TrainEntity other : nearbyTrains) {
                            class_243 toOther = other.method_19538().method_1020(this.method_19538());
                            double dist = toOther.method_1033();

                            // The dot of unit vectors is the cosine of the angle, so above 0.7
                            // means within about 45 degrees of the heading; e.g. a car 1.5 blocks
                            // straight ahead sets danger, one 2.5 blocks ahead only unsets clear,
                            // and one behind is ignored.
                            double dot = toOther.method_1029().method_1026(lookDir);
                            // 判定角度：前方 ±45度 (dot > 0.7)
                            if (dot > 0.7) {
                                if (dist < 2.0) {
                                    danger = true;
                                    clear = false;
                                } else if (dist < 3.0) {
                                    clear = false;
                                }
                            }
                        }

                        // Braking starts under 2 blocks but ends only when nothing is within 3, so
                        // a car hovering near 2 blocks cannot make the train stop and start every
                        // tick. On release, speed returns only if no station stop is running.
                        if (isEmergencyBraking) {
                            if (clear) {
                                isEmergencyBraking = false;
                                // 恢复速度
                                if (stationStopTimer == 0) { // 确保不是在站台停车状态
                                    desiredSpeed = targetSpeed;
                                }
                            } else {
                                desiredSpeed = 0.0;
                            }
                        } else {
                            if (danger) {
                                isEmergencyBraking = true;
                                desiredSpeed = 0.0;
                            }
                        }
                    }
                }
            } else if (!this.parent.method_31481()) {
                // 跟随车逻辑
                double dist = this.method_5739(this.parent);

                // 寻找车队头车并同步速度/减速
                TrainEntity root = this;
                // The root is found by following parent links to the first car with none.
                while (root.parent != null) {
                    root = root.parent;
                }
                // The follower sees only the root's velocity, since the root's desiredSpeed is
                // local to the root's own tick; a speed under 0.001 counts as stopped.
                double rootSpeed = root.method_18798().method_37267();
                boolean rootStopped = rootSpeed < 0.001;

                // 强制车队同步制动：如果根车在避障或停站，所有后续车都必须停下
                desiredSpeed = root.getTargetSpeed();
                if (rootStopped) {
                    desiredSpeed = 0.0;
                }

                // 强制速度同步：绝对不比根车跑得更快
                if (!rootStopped) {
                    desiredSpeed = root.getTargetSpeed();
                }

                // Closer than 0.95 to its parent, the follower waits this tick so the gap opens
                // again.
                if (dist < 0.95) {
                    desiredSpeed = 0.0;
                }

                if (dist > 8.0) {
                    // 瞬移补救逻辑：防止由于物理计算误差或地形导致长时间脱节
                    class_243 targetPos = this.parent.method_19538()
                            .method_1020(this.parent.method_18798().method_1029().method_1021(1.0));
                    // The target is the parent position minus one unit of the parent's normalized
                    // velocity, one block behind it along its direction of travel.
                    this.method_5814(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350);
                }
            } else {
                // 父车已被移除，将自己提升为领航车继续行驶，避免车队联级生命周期停转
                this.setParent(null);
            }

            // 应用期望速度
            if (desiredSpeed > 0) {
                // A positive speed walks the rail; otherwise velocity is set to
                // class_243.field_1353 and the car is not moved this tick.
                moveAlongRail(desiredSpeed);
            } else {
                this.method_18799(class_243.field_1353);
            }
        } else {
            // Rail following, speed and convoy logic run only on the side where field_9236 is
            // false.
            super.method_5773();
        }
    }

    /**
     * Depth first: each follower and everything behind it is removed before current. Only cars
     * within 10 blocks of current whose parent field is current are found, so a distant or still
     * unresolved follower is not removed. Recursion depth grows with convoy length.
     */
    private void deleteTrainRecursively(TrainEntity current) {
        // 寻找所有以 current 为父车的实体
        List<TrainEntity> followers = this.method_37908().method_8390(
                TrainEntity.class,
                current.method_5829().method_1014(10.0),
                e -> e.parent == current);

        for (TrainEntity follower : followers) {
            deleteTrainRecursively(follower);
        }
        // 完成后再移除
        current.method_31472();
    }

    /**
     * Starts at the root so every car linked behind the head receives the message, whichever car
     * calls it.
     */
    private void sendToConvoy(class_2561 message) {
        TrainEntity root = getRootTrain();
        traverseAndSendMessage(root, message, new HashSet<>());
    }

    private void traverseAndSendMessage(TrainEntity current, class_2561 message,
            Set<TrainEntity> visited) {
        // Set.add returns false for a car already visited, so each car is messaged once and the
        // recursion stops even if links loop.
        if (!visited.add(current))
            return;

        // 发送给乘客
        for (class_1297 rider : current.method_5685()) {
            // Only class_3222 riders receive the message; other riders are skipped.
            if (rider instanceof class_3222 player) {
                player.method_7353(message, false);
            }
        }

        // 递归查找后续车
        List<TrainEntity> followers = this.method_37908().method_8390(
                TrainEntity.class,
                current.method_5829().method_1014(10.0),
                e -> e.parent == current);

        // Followers are found with the same 10-block search and parent check as
        // deleteTrainRecursively.
        for (TrainEntity follower : followers) {
            traverseAndSendMessage(follower, message, visited);
        }
    }

    /**
     * Moves the car a distance of speed by hopping between rail block centers: each step either
     * reaches the current target center and picks the next rail, or moves part way toward it and
     * ends. E.g. speed 1.5 with the next two centers 0.8 and 1.0 apart: reach the first (0.7
     * left), then move 0.7 toward the second.
     */
    private void moveAlongRail(double speed) {
        double remaining = speed;
        int limit = 0;
        // At most 50 steps per call, which bounds the loop even when many short hops fit into one
        // speed.
        while (remaining > 0.0 && limit++ < 50) {
            if (currentTargetBlock == null) {
                // 寻找下一个目标点
                class_243 currentDir = this.method_18798();
                // A squared length under 1e-4 gives no usable direction, so yaw is used instead.
                if (currentDir.method_1027() < 1.0E-4) {
                    // 如果没动量，按 Yaw 推断
                    currentDir = class_243.method_1030(0.0f, this.method_36454());
                }

                currentTargetBlock = findNextRailBlock(this.method_24515(), currentDir);
                // No rail ahead: stop and leave; currentTargetBlock stays null so the next call
                // searches again from the current position.
                if (currentTargetBlock == null) {
                    this.method_18799(class_243.field_1353);
                    break;
                }
            }

            class_243 targetCenter = currentTargetBlock.method_46558();
            class_243 myPos = this.method_19538();
            double distToTarget = myPos.method_1022(targetCenter);

            class_243 dir = targetCenter.method_1020(myPos).method_1029();

            // Enough distance left: snap to the center, carry the rest forward, and search from
            // that block in the direction just travelled, so curves are followed one block at a
            // time.
            if (remaining >= distToTarget) {
                // 可以到达并跳过当前目标
                this.method_5814(targetCenter.field_1352, targetCenter.field_1351, targetCenter.field_1350);
                remaining -= distToTarget;

                // 更新朝向并寻找下一个
                class_2338 next = findNextRailBlock(currentTargetBlock, dir);
                // End of track: targetSpeed is zeroed too, so the head stays stopped on later
                // ticks until a speed rail sets a new value.
                if (next == null) {
                    currentTargetBlock = null;
                    this.method_18799(class_243.field_1353);
                    // 终点停止逻辑
                    this.setTargetSpeed(0);
                    break;
                }
                currentTargetBlock = next;
                // 继续用同一方向衔接
            } else {
                // 不足以到达当前目标
                class_243 newPos = myPos.method_1019(dir.method_1021(remaining));
                this.method_5814(newPos.field_1352, newPos.field_1351, newPos.field_1350);

                // 更新朝向和速度动量
                if (dir.method_1027() > 1.0E-4) {
                    // Yaw from atan2(z, x) minus 90 degrees: heading (0,0,1) gives 0, heading
                    // (1,0,0) gives -90.
                    double yaw = Math.toDegrees(Math.atan2(dir.field_1350, dir.field_1352)) - 90;
                    this.method_36456((float) yaw);
                    // Velocity gets the full speed along this segment; later calls read the
                    // heading from it for the next rail search and the collision check.
                    this.method_18799(dir.method_1021(speed));
                }
                remaining = 0;
            }
        }

        // 按最后的位置更新碰撞箱
        this.method_5857(this.method_33332());
    }

    /**
     * For each direction in class_2350.class_2353.field_11062, checks the neighbour and the blocks
     * one above and one below it, keeping those whose block is a class_2241. Candidates with a dot
     * below -0.8 against velocity (more than about 143 degrees off) are dropped, which rules out
     * the block behind. Of the rest, the highest score above -0.5 wins; e.g. heading +x, the -x
     * neighbour scores -1 and is dropped, a +z neighbour scores 0, and +x scores 1 and wins.
     */
    private class_2338 findNextRailBlock(class_2338 current,
            class_243 velocity) {
        class_1937 world = this.method_37908();
        class_243 velDir = velocity.method_1029();

        // 指向父车的方向，用于跟随车的路径评分
        class_243 parentDir = null;
        // For a follower the score uses the direction to its parent instead of its own velocity,
        // so at a junction it takes the branch toward the car ahead.
        if (parent != null && !parent.method_31481()) {
            parentDir = parent.method_19538().method_1020(this.method_19538()).method_1029();
        }

        // validNeighbors collects every accepted candidate for the junction check below, while
        // bestPos holds the score winner.
        List<class_2338> validNeighbors = new ArrayList<>();
        class_2338 bestPos = null;

        // 严格匹配模式：寻找与当前速度方向基本一致的路径
        double maxDot = -0.5; // 降低门槛，允许更宽的偏移角

        for (class_2350 d : class_2350.class_2353.field_11062) {
            // 检查水平及其垂直上下 1 格 (处理坡道)
            class_2338[] candidates = {
                    current.method_10093(d),
                    current.method_10093(d).method_10084(),
                    current.method_10093(d).method_10074()
            };

            for (class_2338 neighbor : candidates) {
                class_2680 nState = world.method_8320(neighbor);
                if (nState.method_26204() instanceof class_2241) {
                    class_243 dirToNeighbor = new class_243(
                            neighbor.method_10263() - current.method_10263(),
                            neighbor.method_10264() - current.method_10264(),
                            neighbor.method_10260() - current.method_10260()).method_1029();

                    // dot > -0.8 排除过大的反向
                    if (velDir.method_1026(dirToNeighbor) < -0.8)
                        continue;

                    validNeighbors.add(neighbor);

                    // 评分逻辑：优先连续（parentDir），其次趋势（velDir）
                    double dot;
                    if (parentDir != null) {
                        dot = parentDir.method_1026(dirToNeighbor);
                    } else {
                        // 车头始终保持原始趋势判定
                        dot = velDir.method_1026(dirToNeighbor);
                    }

                    if (dot > maxDot) {
                        maxDot = dot;
                        bestPos = neighbor;
                    }
                }
            }
        }

        // 终点站自动岔道逻辑
        // 如果当前分叉点有多个出口且该列车有指定目的地 (only the head chooses; followers keep to their parent's branch)
        if (validNeighbors.size() > 1 && parentDir == null && !destination.isEmpty()
                && world instanceof class_3218 serverWorld) {
            // Only a head with a destination at a junction of two or more accepted neighbours
            // routes by destination. Neighbours from which the search reaches a destination
            // position are kept and one is picked at random with the world's field_9229; if none
            // reach, bestPos is used.
            DestinationWorldData data = DestinationWorldData
                    .get(serverWorld);
            List<class_2338> targets = data.getDestinations(destination);

            if (!targets.isEmpty()) {
                List<class_2338> viableNeighbors = new ArrayList<>();
                for (class_2338 neighbor : validNeighbors) {
                    // current is passed as the block to avoid, so the search cannot reach a target
                    // by going back through where the train came from.
                    if (canReachAnyTarget(serverWorld, neighbor, targets, current)) {
                        viableNeighbors.add(neighbor);
                    }
                }

                if (!viableNeighbors.isEmpty()) {
                    // 如果找到了通往终点的路径（到站岔道），随机选择一个
                    return viableNeighbors.get(world.field_9229.method_43048(viableNeighbors.size()));
                }
            }
        }

        // null when no candidate scored above -0.5.
        return bestPos;
    }

    // 简单的 BFS 检查是否能到达任意目标点
    private boolean canReachAnyTarget(class_3218 world,
            class_2338 start,
            List<class_2338> targets,
            class_2338 previous) {
        // Breadth-first search over rail blocks using the same neighbour pattern as
        // findNextRailBlock but with no direction filter; positions for which method_22340 is
        // false are not expanded into.
        Queue<class_2338> queue = new LinkedList<>();
        Set<class_2338> visited = new HashSet<>();

        queue.add(start);
        visited.add(start);
        // Blocking previous bars only that one block; a loop of track can still lead back behind
        // the train.
        visited.add(previous); // 避免反向走回来路

        int steps = 0;
        // Counts dequeued positions: after 2000 the search gives up and returns false, as it does
        // when the queue empties. A start that is itself a target returns true on the first step.
        final int MAX_STEPS = 2000;

        while (!queue.isEmpty() && steps++ < MAX_STEPS) {
            class_2338 curr = queue.poll();

            if (targets.contains(curr)) {
                return true;
            }

            // Expand
            for (class_2350 d : class_2350.class_2353.field_11062) {
                class_2338[] nextCandidates = {
                        curr.method_10093(d),
                        curr.method_10093(d).method_10084(),
                        curr.method_10093(d).method_10074()
                };

                for (class_2338 next : nextCandidates) {
                    if (!visited.contains(next) && world.method_22340(next)) {
                        class_2680 s = world.method_8320(next);
                        if (s.method_26204() instanceof class_2241) {
                            visited.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean isCustomMoving = false;

    /**
     * Moves of types field_6305, field_6310 and field_6306 are dropped; the train's own motion
     * comes from the direct position updates in moveAlongRail, not from this method.
     */
    @Override
    public void method_5784(class_1313 movementType, class_243 movement) {
        // 阻止生命体（乘客）和原版物理尝试移动车体
        if (this.isCustomMoving && movementType == class_1313.field_6308) {
            return;
        }
        if (movementType == class_1313.field_6305 ||
                movementType == class_1313.field_6310 ||
                movementType == class_1313.field_6306) {
            return;
        }
        super.method_5784(movementType, movement);
    }

    /**
     * Returns field_5811 when player.method_21823 is true or method_5782 is true; otherwise, where
     * field_9236 is false, field_21466 if player.method_5804(this) succeeds and field_5811 if not,
     * and field_5812 on the other side.
     */
    public class_1269 method_5688(class_1657 player,
            class_1268 hand) {
        if (player.method_21823())
            return class_1269.field_5811;
        if (this.method_5782())
            return class_1269.field_5811;
        if (!this.method_37908().field_9236) {
            return player.method_5804(this)
                    ? class_1269.field_21466
                    : class_1269.field_5811;
        }
        return class_1269.field_5812;
    }

    public class_1799 method_31480() {
        return new class_1799(class_1802.field_8045);
    }

    /**
     * Same stack as method_31480; this is the one dropped when a non-creative hit breaks the
     * train.
     */
    public class_1799 getItemStack() {
        return new class_1799(class_1802.field_8045);
    }

    /**
     * Acts only when powered and method_5782 is true; the coordinates are ignored.
     */
    public void method_7506(int x, int y, int z, boolean powered) {
        if (powered && this.method_5782()) {
            this.method_5772();
        }
    }

    public class_1688.class_1689 method_7518() {
        return class_1688.class_1689.field_7674;
    }

    public boolean method_5810() {
        return false;
    }

    /**
     * Returns true without effect where field_9236 is true or once removed, and false when
     * method_5679 holds. A creative player's hit removes the train at once with no drop; otherwise
     * each hit adds amount*20 to the method_54294 value until it is above 40, and the next hit
     * then removes the train and drops getItemStack.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236 || this.method_31481())
            return true;
        if (this.method_5679(source))
            return false;
        this.method_54300(-this.method_54296());
        this.method_54299(10);
        this.method_5785();

        boolean isCreative = source.method_5529() instanceof class_1657 player
                && player.method_31549().field_7477;
        // Starting from 0 with nothing lowering the value between hits, hits of amount 1 store 20,
        // 40 and 60, and the fourth hit breaks the train, since 40 is not above 40.
        if (isCreative || this.method_54294() > 40.0F) {
            this.method_31472();
            if (!isCreative) {
                this.method_5775(this.getItemStack());
            }
        } else {
            this.method_54297(this.method_54294() + amount * 20.0F);
        }
        return true;
    }

    @Override
    protected void method_7513(class_2338 pos, class_2680 state) {
        super.method_7513(pos, state);
    }

    public boolean method_5675() {
        return false;
    }

    /**
     * Both this and method_5762 have empty bodies, so calls to them leave the train unchanged.
     */
    public void method_5697(class_1297 entity) {
    }

    public void method_5762(double deltaX, double deltaY, double deltaZ) {
    }

    /**
     * Always null for this train.
     */
    @Nullable
    public class_1309 method_5642() {
        return null;
    }
}
