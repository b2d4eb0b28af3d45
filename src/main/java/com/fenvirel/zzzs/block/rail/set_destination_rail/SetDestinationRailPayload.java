/*
 * Carries a rail position and a destination string. It is used both for the client's save and as
 * the data sent when the edit screen opens.
 */
package com.fenvirel.zzzs.block.rail.set_destination_rail;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetDestinationRailPayload(class_2338 pos, String destination) implements class_8710 {
    /**
     * Channel id under the zzzs namespace; the network handler registers it with the codec below.
     */
    public static final class_8710.class_9154<SetDestinationRailPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "set_destination_rail_data"));

    /**
     * Encodes the position first and then the string, and decodes them in that order through the
     * record constructor.
     */
    public static final class_9139<class_9129, SetDestinationRailPayload> CODEC =
            class_9139.method_56435(
                    class_2338.field_48404, SetDestinationRailPayload::pos,
                    class_9135.field_48554, SetDestinationRailPayload::destination,
                    SetDestinationRailPayload::new
            );

    @Override
    public class_8710.class_9154<SetDestinationRailPayload> method_56479() {
        return ID;
    }
}
