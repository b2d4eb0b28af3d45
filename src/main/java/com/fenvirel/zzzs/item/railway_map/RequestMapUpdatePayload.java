/*
 * Fieldless client-to-server request for fresh player positions, answered with a MapUpdatePayload;
 * its codec is built from one prebuilt instance, as there is nothing to encode.
 */
package com.fenvirel.zzzs.item.railway_map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestMapUpdatePayload() implements class_8710 {
    public static final class_8710.class_9154<RequestMapUpdatePayload> ID = new class_8710.class_9154(class_2960.method_60655("zzzs", "request_map_update"));
    public static final class_9139<class_9129, RequestMapUpdatePayload> CODEC = class_9139.method_56431(new RequestMapUpdatePayload());

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
