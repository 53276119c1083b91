/*
 * Contract for sending an event with a failure callback or queuing it.
 */
package transport.event;

public interface EventTransport<T> {

    void send(Event<T> event, TransportCallback transportCallback);

    void enqueue(Event<T> event);
}
