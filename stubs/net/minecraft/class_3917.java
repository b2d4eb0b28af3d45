// Stand-in for ScreenHandlerType (Minecraft), only what this mod uses.
package net.minecraft;

/** The kind of a screen handler; registered in Registries.SCREEN_HANDLER so both sides can name it. */
public class class_3917<T extends class_1703> {
    protected class_3917() {
    }

    /**
     * Host: builds the client's handler from the opening data the server wrote into {@code buf}.
     * Only Fabric's extended types carry opening data; the mod uses no other kind.
     */
    public T createClientHandler(int syncId, class_1661 inventory, class_9129 buf) {
        // Plain types throw here; Minecraft builds them.
        throw new UnsupportedOperationException("Stand-in: screen handler type " + class_7923.field_41187.getId(this)
                + " has no client factory (only ExtendedScreenHandlerType is served)");
    }
}
