// Stand-in for ItemPlacementContext (with ItemUsageContext folded in) (Minecraft), only what this mod uses.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    /** A player using the stack in this hand against the clicked face; the block goes on the neighbour across that face. */
    public class_1750(class_1657 player, class_1268 hand, class_3965 hit) {
        this.world = player.method_37908();
        this.player = player;
        this.hand = hand;
        this.stack = player.method_5998(hand);
        this.hit = hit;
    }

    public class_1937 getWorld() {
        return world;
    }

    public class_1657 getPlayer() {
        return player;
    }

    public class_1799 getStack() {
        return stack;
    }

    public class_2338 getBlockPos() {
        // Always the neighbour here; the game uses the clicked block itself when it can be
        // replaced.
        return hit.method_17777().method_10093(hit.method_17780());
    }

    /** getHorizontalPlayerFacing: the horizontal direction closest to where the player's yaw points. */
    public class_2350 method_8042() {
        double rad = Math.toRadians(player.method_36454());
        double x = -Math.sin(rad), z = Math.cos(rad);
        class_2350 best = null;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 d : class_2350.values()) {
            if (d.method_10148() == 0 && d.method_10165() == 0) continue;
            double dot = d.method_10148() * x + d.method_10165() * z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
