// Stand-in for BlockEntityUpdateS2CPacket (Minecraft), only what this mod uses.
package net.minecraft;

/** Carries a block entity's initial chunk data NBT; the host hands the NBT to the client's block entity at the same position. */
public class class_2622 implements class_2596<class_2602> {
    private final class_2487 nbt;

    private class_2622(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** create: built from toInitialChunkDataNbt. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_16887(class_7225.class_7874.EMPTY));
    }

    public class_2487 getNbt() {
        return nbt;
    }
}
