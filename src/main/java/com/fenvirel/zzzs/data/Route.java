/*
 * Immutable route: name, colour, note, ordered station names and a UUID. CODEC pairs each field
 * with its accessor in the same order Route::new takes them. The four-argument constructor gives a
 * new route a fresh random id.
 */
package com.fenvirel.zzzs.data;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_4844;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record Route(String name, int color, String note, List<String> stationNames, UUID id) {
    public static final class_9139<class_9129, Route> CODEC = class_9139.method_56906(
            class_9135.field_48554, Route::name,
            class_9135.field_49675, Route::color,
            class_9135.field_48554, Route::note,
            class_9135.field_48554.method_56433(class_9135.method_56363()), Route::stationNames,
            class_4844.field_48453, Route::id,
            Route::new
    );

    public Route(String name, int color, String note, List<String> stationNames) {
        this(name, color, note, stationNames, UUID.randomUUID());
    }
}
