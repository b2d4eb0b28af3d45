// Stand-in for ModInitializer (Fabric Loader), only what this mod uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
