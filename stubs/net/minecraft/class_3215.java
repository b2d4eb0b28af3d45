// Stand-in for ServerChunkManager (Minecraft), only what this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** All chunks count as loaded; chunk tickets are only recorded so a run can read them. */
public class class_3215 {
    public record Ticket(class_3230<?> type, class_1923 pos, int radius, Object argument) {
    }

    private final List<Ticket> tickets = new ArrayList<>();

    /** addTicket: the same ticket added again is kept once. */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        Ticket ticket = new Ticket(type, pos, radius, argument);
        if (!tickets.contains(ticket)) {
            tickets.add(ticket);
        }
    }

    /** removeTicket */
    public <T> void method_17300(class_3230<T> type, class_1923 pos, int radius, T argument) {
        tickets.remove(new Ticket(type, pos, radius, argument));
    }

    public List<Ticket> tickets() {
        return tickets;
    }
}
