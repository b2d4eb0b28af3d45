// Stand-in for Random (Minecraft), only what this mod uses.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return random::nextInt;
    }
}
