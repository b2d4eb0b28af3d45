/*
 * Registers the mod's four items under the zzzs namespace when the class first loads; two use
 * RailwayMapItem and RouteRegistrationFormItem, the other two plain class_1792.
 */
package com.fenvirel.zzzs.item;

import com.fenvirel.zzzs.item.railway_map.RailwayMapItem;
import com.fenvirel.zzzs.item.route_registration_form.RouteRegistrationFormItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {
    private static class_1792 registerItem(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("zzzs", id), item);
    }

    /**
     * Empty; calling it forces the static fields below to initialise, registering them in
     * declaration order.
     */
    public static void registerModItems() {}

    public static final class_1792 SPANNER = registerItem("spanner", new class_1792(new class_1792.class_1793()));
    public static final class_1792 RAILWAY_MAP = registerItem("railway_map", new RailwayMapItem(new class_1792.class_1793()));
    public static final class_1792 ROUTE_REGISTRATION_FORM = registerItem("route_registration_form", new RouteRegistrationFormItem(new class_1792.class_1793()));
    public static final class_1792 TICKET = registerItem("ticket", new class_1792(new class_1792.class_1793()));
}
