/*
 * Starts the host and checks what the mod's entrypoints registered. From the main entrypoint: the
 * content counted in the game's registries, the item group's entries in order and the network
 * payload types; from the client entrypoint: receivers, renderers, screen providers and tick
 * hooks; and a data run must load the datagen entrypoint. The counts are exact, so adding or
 * removing any registered piece changes them.
 */
package com.fenvirel.zzzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvirel.zzzs.block.ModBlocks;
import com.fenvirel.zzzs.entity.ModEntities;
import com.fenvirel.zzzs.item.ModItemGroup;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Host;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** J1-J3: the host loads the mod from fabric.mod.json and runs its entrypoints. */
class StartTest {
    private static final Host HOST = Host.start();

    private static List<String> modIds(class_2378<?> registry) {
        // Paths of the registry's entries in the "zzzs" namespace.
        return registry.getIds().stream().filter(id -> id.getNamespace().equals("zzzs")).map(class_2960::getPath).toList();
    }

    @Test
    void mainEntrypointRegistersTheModsContent() {
        assertTrue(Host.loadedEntrypoints().contains("main=com.fenvirel.zzzs.ZhaoZizhengsSubway"));
        List<String> blocks = modIds(class_7923.field_41175);
        // Twenty blocks, each with a block item of the same id whose block is that very block.
        assertEquals(20, blocks.size());
        for (String block : blocks) {
            class_1747 item = assertInstanceOf(class_1747.class, class_7923.field_41178.get(class_2960.method_60655("zzzs", block)));
            assertSame(class_7923.field_41175.get(class_2960.method_60655("zzzs", block)), item.getBlock());
        }
        assertTrue(modIds(class_7923.field_41178).containsAll(List.of("spanner", "railway_map", "route_registration_form", "ticket")));
        // Thirteen zzzs entries in field_41181 and eight in field_41187.
        assertEquals(13, modIds(class_7923.field_41181).size());
        assertSame(ModEntities.TRAIN, class_7923.field_41177.get(class_2960.method_60655("zzzs", "train")));
        assertEquals(8, modIds(class_7923.field_41187).size());

        List<String> entries = ModItemGroup.ZZZS_ITEM_GROUP.getEntries().stream()
                .map(class_1799::getItem).map(item -> class_7923.field_41178.getId(item).toString()).toList();
        // 25 entries: the four items and the logo first, the vanilla rail among the mod's blocks
        // at index 18, the ticket machine last.
        assertEquals(25, entries.size());
        assertEquals(List.of("zzzs:spanner", "zzzs:railway_map", "zzzs:route_registration_form", "zzzs:ticket", "zzzs:zzzs_logo"), entries.subList(0, 5));
        assertEquals(List.of("zzzs:set_route_rail", "minecraft:rail", "zzzs:station_block"), entries.subList(17, 20));
        assertEquals("zzzs:ticket_machine", entries.get(24));
        assertSame(ModItemGroup.ZZZS_ITEM_GROUP, class_7923.field_44687.get(class_2960.method_60655("zzzs", "zzzs_item_group")));

        // Thirteen client-to-server payload types with as many server receivers, and twelve
        // server-to-client types.
        assertEquals(13, PayloadTypeRegistry.playC2S().ids().size());
        assertEquals(12, PayloadTypeRegistry.playS2C().ids().size());
        assertEquals(13, ServerPlayNetworking.receiverIds().size());
    }

    @Test
    void clientEntrypointRegistersRenderersScreensAndHooks() {
        assertTrue(Host.loadedEntrypoints().contains("client=com.fenvirel.zzzs.ZhaoZizhengsSubwayClient"));
        assertEquals(6, ClientPlayNetworking.receiverIds().size());
        assertEquals(10, BlockEntityRendererRegistry.factories().size());
        assertTrue(BlockEntityRendererRegistry.factories().containsKey(ModBlocks.ELEVATOR_CALL_BUTTON_BE));
        assertEquals(8, class_3929.providers().size());
        // Only the train has an entity renderer.
        assertEquals(Set.of(ModEntities.TRAIN), EntityRendererRegistry.factories().keySet());
        assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertTrue(UseBlockCallback.EVENT.listeners().size() >= 1);
    }

    @Test
    void dataRunCallsTheDatagenEntrypoint() {
        // The data run comes first so the datagen entrypoint is in the loaded list.
        Host.dataRun();
        assertTrue(Host.loadedEntrypoints().contains("fabric-datagen=com.fenvirel.zzzs.ZhaoZizhengsSubwayDataGenerator"));
    }
}
