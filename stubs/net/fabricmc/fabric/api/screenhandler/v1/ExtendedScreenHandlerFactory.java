// Stand-in for ExtendedScreenHandlerFactory (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

/** A screen handler factory whose screen gets opening data, written with the handler type's codec. */
public interface ExtendedScreenHandlerFactory<D> extends class_3908 {
    D getScreenOpeningData(class_3222 player);
}
