/*
 * Tracks station block positions, info block positions and a name per info block, and finds which
 * station outline, if any, encloses a given position. The search groups station blocks into rows
 * by z and pairs a row at or before the target's z with one at or after it. It accepts an info
 * block lying between the two rows and inside columns both rows share. getStationInfoBlockPos,
 * getStationBoundaries and isInsideStation all use that search, and only x and z take part in it.
 * method_75 stores positions as longs packed with method_10063, and createFromNbt unpacks them.
 */
package com.fenvirel.zzzs.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class StationWorldData extends class_18 {
    private static final String ID = "zzzs_station_data";

    private final Set<class_2338> stationBlocks = new HashSet<>();
    private final Set<class_2338> stationInfoBlocks = new HashSet<>();
    /**
     * Names are added only for registered info positions and are removed with them. Naming an
     * unregistered position does nothing.
     */
    private final Map<class_2338, String> stationNames = new HashMap<>();

    public static StationWorldData get(class_3218 world) {
        return world.method_17983().method_17924(
                new class_18.class_8645<>(
                        StationWorldData::new,
                        StationWorldData::createFromNbt,
                        null
                ),
                ID
        );
    }

    public void updateStationName(class_2338 infoPos, String name) {
        if (stationInfoBlocks.contains(infoPos)) {
            stationNames.put(infoPos, name);
            method_80();
        }
    }

    public String getStationName(class_2338 infoPos) {
        // Falls back to "Unnamed Station" for any position with no stored name.
        return stationNames.getOrDefault(infoPos, "Unnamed Station");
    }

    public void addStationBlock(class_2338 pos) {
        // Set.add returns false for a position already present, so method_80 is skipped when
        // nothing changes.
        if (stationBlocks.add(pos)) method_80();
    }

    public void removeStationBlock(class_2338 pos) {
        if (stationBlocks.remove(pos)) method_80();
    }

    public void addStationInfoBlock(class_2338 pos) {
        if (stationInfoBlocks.add(pos)) method_80();
    }

    public void removeStationInfoBlock(class_2338 pos) {
        if (stationInfoBlocks.remove(pos)) {
            stationNames.remove(pos);
            method_80();
        }
    }

    /**
     * Both getters return the backing sets, not copies, so changes made through them skip
     * method_80.
     */
    public Set<class_2338> getStationBlocks() { return stationBlocks; }
    public Set<class_2338> getStationInfoBlocks() { return stationInfoBlocks; }

    // Looks for a pair of station block rows (z at or before / at or after the target) sharing x columns,
    // with an info block between them, whose columns enclose both the target's and the info block's x,
    // and which do not join two outlines that lie side by side.
    public class_2338 getStationInfoBlockPos(class_2338 targetPos) {
        int tx = targetPos.method_10263();
        int tz = targetPos.method_10260();

        // Groups station block x values by z. For example, blocks at (x,z) (0,5), (4,5), (0,9) and
        // (4,9) give {5:{0,4}, 9:{0,4}}.
        Map<Integer, Set<Integer>> zToXs = new HashMap<>();
        for (class_2338 pos : stationBlocks) {
            zToXs.computeIfAbsent(pos.method_10260(), k -> new HashSet<>()).add(pos.method_10263());
        }

        List<Integer> validZs = new ArrayList<>(zToXs.keySet());
        Collections.sort(validZs);

        // uZs holds rows with z at most the target's and dZs rows with z at least it. A row on the
        // target's own z lands in both, so uz may equal dz.
        List<Integer> uZs = new ArrayList<>();
        List<Integer> dZs = new ArrayList<>();
        for (int z : validZs) {
            if (z <= tz) uZs.add(z);
            if (z >= tz) dZs.add(z);
        }

        // Rows are tried nearest-last in ascending order; the first pair with a matching info
        // block wins, not the tightest one, unless it joins two outlines.
        for (int uz : uZs) {
            // uz starts from the smallest z and dz from the target outward, so every dz is tried
            // for one uz before moving to the next uz.
            for (int dz : dZs) {
                Set<Integer> uXs = zToXs.get(uz);
                Set<Integer> dXs = zToXs.get(dz);

                // Only x values present in both rows can serve as the left and right columns of an
                // outline.
                Set<Integer> commonXs = new HashSet<>(uXs);
                commonXs.retainAll(dXs);

                if (commonXs.isEmpty()) continue;

                TreeSet<Integer> sortedXs = new TreeSet<>(commonXs);

                for (class_2338 infoPos : stationInfoBlocks) {
                    if (infoPos.method_10260() < uz || infoPos.method_10260() > dz) continue;

                    int ix = infoPos.method_10263();
                    int minX = Math.min(tx, ix);
                    int maxX = Math.max(tx, ix);

                    // floor and ceiling pick the nearest shared columns outside the span from
                    // target x to info x. For example, shared {0,4,8} with target x 2 and info x 3
                    // gives l 0 and r 4. Either is null when no shared column lies on that side.
                    Integer l = sortedXs.floor(minX);
                    Integer r = sortedXs.ceiling(maxX);

                    // Info blocks are tried in HashSet iteration order, which is unspecified, so
                    // with several qualifying blocks the one returned may vary.
                    if (l != null && r != null && !joinsTwoOutlines(zToXs, validZs, sortedXs, uz, dz, l, r)) {
                        return infoPos;
                    }
                }
            }
        }

        return null;
    }

    // Same search as getStationInfoBlockPos, but returns the info block plus the station blocks on the found outline.
    public Set<class_2338> getStationBoundaries(class_2338 targetPos) {
        // Stays empty when no outline is found, whereas getStationInfoBlockPos returns null in
        // that case.
        Set<class_2338> result = new HashSet<>();

        int tx = targetPos.method_10263();
        int tz = targetPos.method_10260();

        Map<Integer, Set<Integer>> zToXs = new HashMap<>();
        for (class_2338 pos : stationBlocks) {
            zToXs.computeIfAbsent(pos.method_10260(), k -> new HashSet<>()).add(pos.method_10263());
        }

        List<Integer> validZs = new ArrayList<>(zToXs.keySet());
        Collections.sort(validZs);

        List<Integer> uZs = new ArrayList<>();
        List<Integer> dZs = new ArrayList<>();
        for (int z : validZs) {
            if (z <= tz) uZs.add(z);
            if (z >= tz) dZs.add(z);
        }

        for (int uz : uZs) {
            for (int dz : dZs) {
                Set<Integer> uXs = zToXs.get(uz);
                Set<Integer> dXs = zToXs.get(dz);

                Set<Integer> commonXs = new HashSet<>(uXs);
                commonXs.retainAll(dXs);

                if (commonXs.isEmpty()) continue;

                TreeSet<Integer> sortedXs = new TreeSet<>(commonXs);

                for (class_2338 infoPos : stationInfoBlocks) {
                    if (infoPos.method_10260() < uz || infoPos.method_10260() > dz) continue;

                    int ix = infoPos.method_10263();
                    int minX = Math.min(tx, ix);
                    int maxX = Math.max(tx, ix);

                    Integer l = sortedXs.floor(minX);
                    Integer r = sortedXs.ceiling(maxX);

                    if (l != null && r != null && !joinsTwoOutlines(zToXs, validZs, sortedXs, uz, dz, l, r)) {
                        result.add(infoPos);

                        if (zToXs.containsKey(uz)) {
                            for (int x : zToXs.get(uz)) {
                                if (x >= l && x <= r) collectMatchingBlocks(result, x, uz);
                            }
                        }
                        if (zToXs.containsKey(dz)) {
                            for (int x : zToXs.get(dz)) {
                                if (x >= l && x <= r) collectMatchingBlocks(result, x, dz);
                            }
                        }

                        // Adds every station block on the four edges: rows uz and dz between l and
                        // r, and columns l and r between uz and dz, including side blocks on rows
                        // in between.
                        for (class_2338 pos : stationBlocks) {
                            int px = pos.method_10263();
                            int pz = pos.method_10260();

                            boolean onTop = (pz == uz && px >= l && px <= r);
                            boolean onBottom = (pz == dz && px >= l && px <= r);
                            boolean onLeft = (px == l && pz >= uz && pz <= dz);
                            boolean onRight = (px == r && pz >= uz && pz <= dz);

                            if (onTop || onBottom || onLeft || onRight) {
                                result.add(pos);
                            }
                        }
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Rows uz and dz belong to two outlines in line along z when a row between them holds both
     * columns l and r and some z between them holds no station block at all; columns l and r
     * belong to two outlines side by side along x when a shared column lies between them and
     * some x between them is not shared.
     */
    private static boolean joinsTwoOutlines(Map<Integer, Set<Integer>> zToXs, List<Integer> validZs, TreeSet<Integer> sortedXs,
                                            int uz, int dz, int l, int r) {
        // l and r are themselves shared columns, so they are counted. Shared {0,5,10} with l 0 and
        // r 10 counts 3, not 11, and returns true, while a gap-free run {0,1,2} counts 3 and
        // passes.
        int shared = sortedXs.subSet(l, true, r, true).size();
        if (shared > 2 && shared != r - l + 1) return true;
        // uz and dz come from validZs, so both searches find them. The index gap equals dz - uz
        // only when every z in between holds a station block.
        int from = Collections.binarySearch(validZs, uz);
        int to = Collections.binarySearch(validZs, dz);
        // When uz equals dz or the rows are adjacent, the gap test is false and short-circuits, so
        // subList never gets from + 1 above to. For example, rows 0, 5 and 10 with uz 0 and dz 10
        // give 2 != 10, and row 5 is then checked for both l and r.
        return to - from != dz - uz && validZs.subList(from + 1, to).stream()
                .anyMatch(z -> zToXs.get(z).contains(l) && zToXs.get(z).contains(r));
    }

    private void collectMatchingBlocks(Set<class_2338> result, int x, int z) {
        for (class_2338 pos : stationBlocks) {
            if (pos.method_10263() == x && pos.method_10260() == z) result.add(pos);
        }
    }

    public boolean isInsideStation(class_2338 targetPos) {
        // Runs the full outline search on every call.
        return getStationInfoBlockPos(targetPos) != null;
    }

    public static StationWorldData createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        StationWorldData data = new StationWorldData();

        long[] packed = nbt.method_10565("StationBlocks");
        // method_10092 reverses the method_10063 packing used in method_75.
        for (long l : packed) data.stationBlocks.add(class_2338.method_10092(l));

        long[] packedInfo = nbt.method_10565("StationInfoBlocks");
        for (long l : packedInfo) data.stationInfoBlocks.add(class_2338.method_10092(l));

        if (nbt.method_10545("StationNames")) {
            class_2487 namesNbt = nbt.method_10562("StationNames");
            for (String key : namesNbt.method_10541()) {
                // Name keys are packed positions written as decimal strings by method_75. A key
                // Long.parseLong cannot read throws NumberFormatException and aborts the load.
                long posLong = Long.parseLong(key);
                String name = namesNbt.method_10558(key);
                data.stationNames.put(class_2338.method_10092(posLong), name);
            }
        }

        return data;
    }

    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        long[] packed = stationBlocks.stream().mapToLong(class_2338::method_10063).toArray();
        nbt.method_10564("StationBlocks", packed);

        long[] packedInfo = stationInfoBlocks.stream().mapToLong(class_2338::method_10063).toArray();
        nbt.method_10564("StationInfoBlocks", packedInfo);

        class_2487 namesNbt = new class_2487();
        for (Map.Entry<class_2338, String> entry : stationNames.entrySet()) {
            namesNbt.method_10582(String.valueOf(entry.getKey().method_10063()), entry.getValue());
        }
        nbt.method_10566("StationNames", namesNbt);

        return nbt;
    }
}
