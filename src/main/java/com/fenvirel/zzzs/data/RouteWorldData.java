/*
 * Stores the list of Route values, always in the storage of the world reached through
 * world.method_8503().method_30002(), whichever world is passed to get. Routes are identified by
 * UUID: addRoute and removeRoute match on id, and setRoutes replaces the whole list. Every change
 * that alters the list calls method_80. method_75 and createFromNbt write and read the same Name,
 * Color, Note, Id and Stations keys, so they must change together.
 */
package com.fenvirel.zzzs.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class RouteWorldData extends class_18 {
    private static final String ID = "zzzs_route_data";
    private static final class_18.class_8645<RouteWorldData> TYPE = new class_18.class_8645<>(
            RouteWorldData::new,
            RouteWorldData::createFromNbt,
            null
    );

    private final List<Route> routes = new ArrayList<>();

    public static RouteWorldData get(class_3218 world) {
        class_3218 overworld = world.method_8503().method_30002();

        return overworld.method_17983().method_17924(TYPE, ID);
    }

    public void addRoute(Route route) {
        // Removing any route with the same id first makes this an upsert. A changed route replaces
        // its old copy but moves to the end of the list.
        routes.removeIf(r -> r.id().equals(route.id()));
        routes.add(route);
        method_80();
    }

    public void removeRoute(UUID id) {
        boolean removed = routes.removeIf(r -> r.id().equals(id));
        if (removed) {
            method_80();
        }
    }

    public List<Route> getRoutes() {
        // Returns a copy, so callers cannot alter the stored list without going through the
        // methods here.
        return new ArrayList<>(routes);
    }

    public void setRoutes(List<Route> newRoutes) {
        // If newRoutes is null, addAll throws after clear has already emptied the list.
        routes.clear();
        routes.addAll(newRoutes);
        method_80();
    }

    public Route getRouteById(UUID id) {
        // Returns null when no route has this id. If setRoutes left duplicate ids, the earliest
        // one in the list wins.
        return routes.stream().filter(r -> r.id().equals(id)).findFirst().orElse(null);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 list = new class_2499();
        for (Route route : routes) {
            class_2487 routeNbt = new class_2487();
            routeNbt.method_10582("Name", route.name());
            routeNbt.method_10569("Color", route.color());
            routeNbt.method_10582("Note", route.note());
            // The UUID is written with method_25927 and read back with method_25926, so the id
            // survives a save and load instead of being regenerated.
            routeNbt.method_25927("Id", route.id());

            class_2499 stationList = new class_2499();
            for (String s : route.stationNames()) {
                stationList.add(class_2519.method_23256(s));
            }
            routeNbt.method_10566("Stations", stationList);
            list.add(routeNbt);
        }
        nbt.method_10566("Routes", list);
        return nbt;
    }

    public static RouteWorldData createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        RouteWorldData data = new RouteWorldData();
        if (nbt.method_10545("Routes")) {
            class_2499 list = nbt.method_10554("Routes", 10);
            for (class_2520 element : list) {
                // Any exception while reading one entry drops just that route and the rest still
                // load. A missing Routes key leaves the list empty.
                try {
                    class_2487 routeNbt = (class_2487) element;

                    String name = routeNbt.method_10558("Name");
                    int color = routeNbt.method_10550("Color");
                    String note = routeNbt.method_10558("Note");

                    UUID id = routeNbt.method_25926("Id");

                    List<String> stations = new ArrayList<>();
                    class_2499 stationList = routeNbt.method_10554("Stations", 8);
                    for (class_2520 s : stationList) {
                        stations.add(s.method_10714());
                    }

                    data.routes.add(new Route(name, color, note, stations, id));
                } catch (Exception e) {
                }
            }
        }
        return data;
    }
}
