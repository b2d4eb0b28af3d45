/*
 * Registers the wire formats of the three elevator packets and the server handlers for the two
 * that clients send. A floor-name packet renames the floor block entity at the given position and
 * confirms this in the action bar. A move packet hands the elevator position and target height to
 * the call button's platform move. The types must be registered before any receiver or sender uses
 * their ids.
 */
package com.fenvirel.zzzs.block.elevator.network;

import com.fenvirel.zzzs.block.elevator.ElevatorCallButtonBlock;
import com.fenvirel.zzzs.block.elevator.ElevatorFloorBlockEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;

public class ElevatorNetworkHandler {

    public static void registerCommonPackets() {
        PayloadTypeRegistry.playC2S().register(UpdateFloorNamePayload.ID, UpdateFloorNamePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MoveElevatorPayload.ID, MoveElevatorPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenElevatorSelectScreenPayload.ID, OpenElevatorSelectScreenPayload.CODEC);
    }

    public static void registerServerReceivers() {
//        收到楼层修改包时
        ServerPlayNetworking.registerGlobalReceiver(UpdateFloorNamePayload.ID, (payload, context) -> {
            // execute runs the work on the server thread, where world and block entity access
            // belongs.
            context.server().execute(() -> {
                var be = context.player().method_37908().method_8321(payload.pos());
                // Positions holding no floor block entity are ignored silently, with no message
                // sent.
                if (be instanceof ElevatorFloorBlockEntity blockEntity) {
                    blockEntity.setFloorName(payload.newName());
                    context.player().method_7353(class_2561.method_43470("Floor name updated to: " + payload.newName()), true);
                }
            });
        });
//        收到电梯移动包时
        ServerPlayNetworking.registerGlobalReceiver(MoveElevatorPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                ElevatorCallButtonBlock.moveElevatorPlatform(context.player().method_37908(), payload.elevatorPos(), payload.targetY());
            });
        });
    }
}
