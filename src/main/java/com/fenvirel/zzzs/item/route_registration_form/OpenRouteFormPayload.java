/*
 * Tells the client to open the route form screen and carries no data.
 */
package com.fenvirel.zzzs.item.route_registration_form;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

// 打开 GUI 指令 (服务端发往客户端)
public record OpenRouteFormPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenRouteFormPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("zzzs", "open_route_form"));

    // 这是一个空的 Payload，但必须用 empty 或单例编码
    public static final class_9139<class_9129, OpenRouteFormPayload> CODEC =
            class_9139.method_56431(new OpenRouteFormPayload());

    /**
     * Returns ID, the key the client receiver in RouteFormClientNetworkHandler listens on.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
