// Stand-in for Uuids (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    private class_4844() {
    }

    public static final class_9139<class_9129, UUID> field_48453 = new class_9139<>() {
        @Override
        public UUID decode(class_9129 buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(class_9129 buf, UUID id) {
            buf.writeLong(id.getMostSignificantBits());
            buf.writeLong(id.getLeastSignificantBits());
        }
    };
}
