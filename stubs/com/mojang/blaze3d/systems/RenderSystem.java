// Stand-in for RenderSystem (Mojang), only what this mod uses. No pixels are drawn, so every call does nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    /**
     * The supplier is never called, unlike Mojang's, which calls it.
     */
    public static void setShader(Supplier<class_5944> shader) {
    }

    public static void lineWidth(float width) {
    }
}
