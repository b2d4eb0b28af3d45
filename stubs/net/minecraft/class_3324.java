// Stand-in for PlayerManager (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The server's joined players; the host adds them to the live list. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }
}
