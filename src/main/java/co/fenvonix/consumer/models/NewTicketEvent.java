/*
 * Wraps a list of ticket submit responses in one event object; the reference is fixed at
 * construction, but the list itself is stored as passed, not copied.
 */
package co.fenvonix.consumer.models;

import java.util.List;

public class NewTicketEvent {

    private final List<TicketSubmitResponse> ticketConverted;

    public NewTicketEvent(List<TicketSubmitResponse> ticketConverted) {
        this.ticketConverted = ticketConverted;
    }

    public List<TicketSubmitResponse> getTicketConverted() {
        return ticketConverted;
    }
}
