// Stand-in for WorldRenderContext (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * Unlike Fabric's interface, a final class holding only these three constructor values.
 */
public final class WorldRenderContext {
    private final class_4587 matrixStack;
    private final class_4184 camera;
    private final class_4597 consumers;

    public WorldRenderContext(class_4587 matrixStack, class_4184 camera, class_4597 consumers) {
        this.matrixStack = matrixStack;
        this.camera = camera;
        this.consumers = consumers;
    }

    public class_4587 matrixStack() {
        return matrixStack;
    }

    public class_4184 camera() {
        return camera;
    }

    public class_4597 consumers() {
        return consumers;
    }
}
