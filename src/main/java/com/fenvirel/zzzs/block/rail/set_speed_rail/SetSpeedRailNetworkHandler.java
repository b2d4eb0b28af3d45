/*
 * Registers the set-speed payload in both directions and the server receiver that applies an
 * edited speed to a rail. A single payload type carries position and speed both ways, so the same
 * codec serves screen opening and updates.
 */
package com.fenvirel.zzzs.block.rail.set_speed_rail;

import com.fenvirel.zzzs.network.SetSpeedRailPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class SetSpeedRailNetworkHandler {
    public static void registerCommonPackets() {
        PayloadTypeRegistry.playC2S().register(
                SetSpeedRailPayload.ID,
                SetSpeedRailPayload.CODEC
        );
        PayloadTypeRegistry.playS2C().register(
                SetSpeedRailPayload.ID,
                SetSpeedRailPayload.CODEC
        );
    }

    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(
                SetSpeedRailPayload.ID,
                (payload, context) -> {
                    var pos = payload.pos();
                    var speed = payload.speed();
                    context.server().execute(() -> {
                        // NaN and infinities are dropped before the world is touched, so this path
                        // stores only finite speeds. The client's Double.parseDouble accepts text
                        // such as "NaN" or "Infinity".
                        if (!Double.isFinite(speed)) {
                            return;
                        }
                        // The sender must have a speed screen open for this same position, or the
                        // update is ignored.
                        if (!(context.player().field_7512 instanceof SetSpeedRailScreenHandler handler)
                                || !pos.equals(handler.getPos())) {
                            return;
                        }
                        // Checking that the chunk is loaded keeps the block entity lookup from
                        // loading it.
                        if (context.player().method_37908().method_22340(pos)) {
                            var be = context.player().method_37908().method_8321(pos);
                            if (be instanceof SetSpeedRailBlockEntity setSpeedRail) {
                                setSpeedRail.setSpeed(speed);
                            }
                        }
                    });
                }
        );
    }
}
