/*
 * Builds BroadcastQueueHandler objects, one of QueueDispatcher's inputs, from a single
 * IncomingGeolocationHandler provider. Each get() or newInstance call resolves the provider and
 * wraps the result in a new handler.
 */
package app.di.factory;

import app.geolocation.IncomingGeolocationHandler;

import javax.inject.Provider;

public final class SingleInputFactory implements Provider<BroadcastQueueHandler> {
    private final Provider<IncomingGeolocationHandler> incomingGeolocationHandlerProvider;

    public SingleInputFactory(Provider<IncomingGeolocationHandler> incomingGeolocationHandlerProvider) {
        this.incomingGeolocationHandlerProvider = incomingGeolocationHandlerProvider;
    }

    @Override
    public BroadcastQueueHandler get() {
        // This is the only handler here with a single dependency, and it shares none of its inputs
        // with the other factories.
        return new BroadcastQueueHandler(this.incomingGeolocationHandlerProvider.get());
    }

    public static SingleInputFactory create(Provider<IncomingGeolocationHandler> incomingGeolocationHandlerProvider) {
        return new SingleInputFactory(incomingGeolocationHandlerProvider);
    }

    public static BroadcastQueueHandler newInstance(Provider<IncomingGeolocationHandler> incomingGeolocationHandlerProvider) {
        return new BroadcastQueueHandler(incomingGeolocationHandlerProvider.get());
    }
}
