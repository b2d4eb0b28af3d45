/*
 * Client-only renderer for TrainEntity that hands the context and layer to its superclass and
 * overrides only the texture lookup.
 */
package com.fenvirel.zzzs.entity.train;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_925;

@Environment(EnvType.CLIENT)
public class TrainEntityRenderer extends class_925<TrainEntity> {
    
    public TrainEntityRenderer(class_5617.class_5618 context, class_5601 layer) {
        super(context, layer);
    }
    
    /**
     * The entity argument is ignored, so every train gets the same texture.
     */
    @Override
    public class_2960 method_4065(TrainEntity entity) {
        // 使用矿车纹理作为你车厢的纹理
        return class_2960.method_60654("textures/entity/minecart.png");
    }
}
