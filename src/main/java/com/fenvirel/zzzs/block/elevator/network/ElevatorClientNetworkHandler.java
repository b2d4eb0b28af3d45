/*
 * Opens the elevator select screen on the client when the server's open-screen packet arrives,
 * passing along the packet's elevator position and floor list.
 */
package com.fenvirel.zzzs.block.elevator.network;

import com.fenvirel.zzzs.block.elevator.screen.ElevatorSelectScreen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ElevatorClientNetworkHandler {

    public static void registerClientReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(OpenElevatorSelectScreenPayload.ID,
                (payload, context) ->
                context.client().execute(() ->
                        context.client().method_1507(new ElevatorSelectScreen(payload.elevatorPos(), payload.floors())))
        );
    }
}
