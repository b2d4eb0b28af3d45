// Stand-in for ClientModInitializer (Fabric Loader), only what this mod uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
