// Stand-in for FabricDataGenerator (Fabric API), only what this mod uses.
package net.fabricmc.fabric.api.datagen.v1;

/** Handed to the data generator entrypoint on a data run; the mod adds no provider, so it holds nothing. */
public final class FabricDataGenerator {
    public FabricDataGenerator() {
    }
}
