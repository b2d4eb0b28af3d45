/*
 * Keeps named groups of block positions for one world: each string id maps to a list of positions
 * that callers add to, remove from and read back. get fetches the instance from the world's
 * method_17983 storage under the key in ID. It builds a fresh one with the no-arg constructor, or
 * rebuilds a saved one with fromNbt. method_75 writes the map in exactly the layout fromNbt reads,
 * so the two must change together.
 */
package com.fenvirel.zzzs.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class DestinationWorldData extends class_18 {
    private static final String ID = "zzzs_destination_data";

    /**
     * Lists keep insertion order and may hold the same position more than once. A list emptied by
     * removeDestination stays in the map and is saved as an empty list.
     */
    private final Map<String, List<class_2338>> destinations = new HashMap<>();

    public static DestinationWorldData get(class_3218 world) {
        return world.method_17983().method_17924(
                new class_18.class_8645<>(
                        DestinationWorldData::new,
                        DestinationWorldData::fromNbt,
                        null
                ),
                ID
        );
    }

    public void addDestination(String id, class_2338 pos) {
        // A null or empty id is dropped silently, so addDestination never stores a list under
        // those keys.
        if (id == null || id.isEmpty()) return;
        destinations.computeIfAbsent(id, k -> new ArrayList<>()).add(pos);
        method_80();
    }

    public void removeDestination(class_2338 pos) {
        boolean changed = false;
        for (List<class_2338> list : destinations.values()) {
            // List.remove drops only the first equal entry, so a position added twice under one id
            // needs two calls to disappear. method_80 runs only when some list actually changed.
            if (list.remove(pos)) changed = true;
        }
        if (changed) {
            method_80();
        }
    }

    public List<class_2338> getDestinations(String id) {
        // Returns the stored list itself, not a copy, so changes made through it bypass method_80.
        // An unknown id yields Collections.emptyList(), which rejects changes.
        return destinations.getOrDefault(id, Collections.emptyList());
    }

    public static DestinationWorldData fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        DestinationWorldData data = new DestinationWorldData();

        class_2487 destinationsTag = nbt.method_10562("Destinations");
        for (String id : destinationsTag.method_10541()) {
            class_2499 listTag = destinationsTag.method_10554(id, 10);
            List<class_2338> positions = new ArrayList<>();
            for (int i = 0; i < listTag.size(); i++) {
                class_2487 posTag = listTag.method_10602(i);
                positions.add(new class_2338(
                        posTag.method_10550("x"),
                        posTag.method_10550("y"),
                        posTag.method_10550("z")
                ));
            }
            data.destinations.put(id, positions);
        }

        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 destinationsTag = new class_2487();

        for (Map.Entry<String, List<class_2338>> entry : destinations.entrySet()) {
            class_2499 listTag = new class_2499();
            for (class_2338 pos : entry.getValue()) {
                class_2487 posTag = new class_2487();
                posTag.method_10569("x", pos.method_10263());
                posTag.method_10569("y", pos.method_10264());
                posTag.method_10569("z", pos.method_10260());
                listTag.add(posTag);
            }
            destinationsTag.method_10566(entry.getKey(), listTag);
        }

        nbt.method_10566("Destinations", destinationsTag);
        return nbt;
    }
}
