// Stand-in for EnvType (Fabric Loader), only what this mod uses.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
