// Stand-in for the game's world render pass (Minecraft), only what this mod uses: the host's render step and a recorder of what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * No pixels: a frame renders every client block entity with its registered renderer, looks up each client entity's
 * renderer texture and fires WorldRenderEvents.AFTER_TRANSLUCENT. What reaches a draw is recorded here, positions in
 * world coordinates (the matrices are camera relative, as in the game; the camera position is added back). World text
 * goes through TextRenderer (class_327.get().drawnTexts(), camera-relative matrix).
 */
public final class HostRender {
    /** Full-bright light and the default overlay the game passes to block entity renderers. */
    static final int LIGHT = 15728880;
    static final int OVERLAY = 655360;

    static float cameraX, cameraY, cameraZ;

    private static final List<Vertex> VERTICES = new ArrayList<>();
    private static final List<DrawCall> DRAW_CALLS = new ArrayList<>();
    private static final List<EntityDraw> ENTITY_DRAWS = new ArrayList<>();
    private static final Map<class_2591<?>, class_827<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?>> ENTITY_RENDERERS = new HashMap<>();

    private HostRender() {
    }

    /** One drawn vertex: world position, colour 0..255, normal, and the layer ("lines", or "tessellator" for direct draws). */
    public static final class Vertex {
        public final String layer;
        public final float x, y, z;
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float normalX, normalY, normalZ;

        Vertex(String layer, float x, float y, float z) {
            this.layer = layer;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return layer + " (" + x + ", " + y + ", " + z + ") rgba(" + red + ", " + green + ", " + blue + ", " + alpha + ")";
        }
    }

    public record DrawCall(String layer, int vertexCount) {
    }

    /** An entity that had a renderer this frame, with the texture the renderer gave. */
    public record EntityDraw(class_1297 entity, class_2960 texture) {
    }

    public static List<Vertex> vertices() {
        return VERTICES;
    }

    public static List<DrawCall> drawCalls() {
        return DRAW_CALLS;
    }

    public static List<EntityDraw> entityDraws() {
        return ENTITY_DRAWS;
    }

    /** Starts a new count: drawn vertices, draw calls, entity draws and TextRenderer's recorded world texts. */
    public static void clear() {
        VERTICES.clear();
        DRAW_CALLS.clear();
        ENTITY_DRAWS.clear();
        class_327.get().drawnTexts().clear();
    }

    static void draw(class_9801 buffer) {
        VERTICES.addAll(buffer.vertices);
        DRAW_CALLS.add(new DrawCall(buffer.layer, buffer.vertices.size()));
    }

    /** Renders the client world from the client player's position. */
    public static void renderFrame() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_243 cameraPos = client.field_1724 != null ? client.field_1724.method_19538() : class_243.field_1353;
        renderFrame(client.field_1687, cameraPos);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderFrame(class_1937 world, class_243 cameraPos) {
        cameraX = (float) cameraPos.field_1352;
        cameraY = (float) cameraPos.field_1351;
        cameraZ = (float) cameraPos.field_1350;
        try {
            class_4587 matrices = new class_4587();
            Immediate consumers = new Immediate();

            for (class_1297 entity : new ArrayList<>(world.getEntities())) {
                class_1299<?> type = entity.getType();
                class_5617<?> factory = EntityRendererRegistry.factories().get(type);
                if (factory == null) continue;
                class_897 renderer = ENTITY_RENDERERS.computeIfAbsent(type, t -> factory.create(new class_5617.class_5618()));
                ENTITY_DRAWS.add(new EntityDraw(entity, renderer.method_4065(entity)));
            }

            for (class_2586 blockEntity : new ArrayList<>(world.getBlockEntities())) {
                class_827 renderer = blockEntityRenderer(blockEntity);
                if (renderer == null) continue;
                class_2338 pos = blockEntity.method_11016();
                matrices.method_22903();
                matrices.method_22904(pos.method_10263() - cameraPos.field_1352, pos.method_10264() - cameraPos.field_1351,
                        pos.method_10260() - cameraPos.field_1350);
                // The tick delta is always 0 here, while the game passes the frame's partial tick.
                // Light is always full-bright instead of the world's light.
                renderer.method_3569(blockEntity, 0f, matrices, consumers, LIGHT, OVERLAY);
                matrices.method_22909();
                if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty after " + renderer.getClass().getName());
            }
            consumers.drawAll();

            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(
                    new WorldRenderContext(matrices, new class_4184(cameraPos), consumers));
            consumers.drawAll();
            if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty after AFTER_TRANSLUCENT");
        } finally {
            cameraX = cameraY = cameraZ = 0f;
        }
    }

    /** The renderer of the type that supports the block entity's state, built once per type. */
    private static class_827<?> blockEntityRenderer(class_2586 blockEntity) {
        for (Map.Entry<class_2591<?>, class_5614<?>> e : BlockEntityRendererRegistry.factories().entrySet()) {
            // The first registered type that supports the block state wins. The game picks the
            // renderer by the block entity's own type.
            if (!e.getKey().supports(blockEntity.method_11010())) continue;
            return BLOCK_ENTITY_RENDERERS.computeIfAbsent(e.getKey(),
                    t -> e.getValue().create(new class_5614.class_5615(class_327.get())));
        }
        return null;
    }

    /** The frame's VertexConsumerProvider: one buffer per layer, drawn (recorded) at the end of each pass. */
    private static final class Immediate implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_287(l.toString(), l.mode, l.format));
        }

        void drawAll() {
            for (class_287 buffer : buffers.values()) {
                if (!buffer.isEmpty()) draw(buffer.method_60800());
            }
            buffers.clear();
        }
    }
}
