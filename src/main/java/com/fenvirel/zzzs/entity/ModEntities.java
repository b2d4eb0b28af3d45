/*
 * Registers the train entity type as "zzzs:train" while this class initializes, building it from
 * TrainEntity::new with the values 0.98 and 0.7 passed to method_17687, and keeps the result in
 * TRAIN.
 */
package com.fenvirel.zzzs.entity;

import com.fenvirel.zzzs.entity.train.TrainEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntities {
    public static final class_1299<TrainEntity> TRAIN = register("train",
            class_1299.class_1300.<TrainEntity>method_5903(TrainEntity::new, class_1311.field_17715)
                    .method_17687(0.98f, 0.7f)
                    .build());

    private static <T extends class_1299<?>> T register(String name, T entityType) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("zzzs", name), entityType);
    }

    /**
     * Empty body: calling it only forces class initialization, which is when TRAIN gets
     * registered.
     */
    public static void registerModEntities() {
    }
}
