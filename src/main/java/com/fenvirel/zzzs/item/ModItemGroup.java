/*
 * Registers one item group under zzzs:zzzs_item_group when this class loads and fills it with
 * twenty-five entries: the four ModItems constants, twenty ModBlocks constants and one block from
 * class_2246. Its name comes from the key itemGroup.zzzs_item_group and its icon is built from
 * ZZZS_LOGO.
 */
package com.fenvirel.zzzs.item;

import com.fenvirel.zzzs.block.ModBlocks;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroup {
    /**
     * The icon supplier and the entries lambda run later, so ModItems and ModBlocks constants are
     * read only when those lambdas are called, not while this field is being set.
     */
    public static final class_1761 ZZZS_ITEM_GROUP = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("zzzs", "zzzs_item_group"), FabricItemGroup.builder()
        .method_47321(class_2561.method_43471("itemGroup.zzzs_item_group"))
        .method_47320(() -> new class_1799(ModBlocks.ZZZS_LOGO))
        .method_47317((displayContext, entries) -> {
        // Entries are added in the order written; the blank-line groups are only source layout.
        entries.method_45421(ModItems.SPANNER);
        entries.method_45421(ModItems.RAILWAY_MAP);
        entries.method_45421(ModItems.ROUTE_REGISTRATION_FORM);
        entries.method_45421(ModItems.TICKET);

        entries.method_45421(ModBlocks.ZZZS_LOGO);

        entries.method_45421(ModBlocks.ELEVATOR_PLATFORM);
        entries.method_45421(ModBlocks.ELEVATOR_FLOOR);
        entries.method_45421(ModBlocks.ELEVATOR_CALL_BUTTON);
        entries.method_45421(ModBlocks.ELEVATOR_DOOR);
        entries.method_45421(ModBlocks.ESCALATOR_BLOCK);

        entries.method_45421(ModBlocks.START_RAIL);
        entries.method_45421(ModBlocks.PART_RAIL);
        entries.method_45421(ModBlocks.SET_SPEED_RAIL);
        entries.method_45421(ModBlocks.DELETE_RAIL);
        entries.method_45421(ModBlocks.SET_DESTINATION_RAIL);
        entries.method_45421(ModBlocks.STATION_RAIL);
        entries.method_45421(ModBlocks.DESTINATION_RAIL);
        entries.method_45421(ModBlocks.SET_ROUTE_RAIL);

        entries.method_45421(class_2246.field_10167);
        entries.method_45421(ModBlocks.STATION_BLOCK);
        entries.method_45421(ModBlocks.STATION_INFORMATION_BLOCK);

        entries.method_45421(ModBlocks.SAFE_DOOR);
        entries.method_45421(ModBlocks.TICKET_CHECK_ENTRY);
        entries.method_45421(ModBlocks.TICKET_CHECK_EXIT);
        entries.method_45421(ModBlocks.TICKET_MACHINE);
    }).method_47324());

    /**
     * Empty: calling it just forces this class to load, which runs the registration above once.
     */
    public static void registerModItemGroup() {}
}
