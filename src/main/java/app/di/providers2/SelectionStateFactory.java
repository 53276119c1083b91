/*
 * Hands out one shared factory instance, and builds a new NetworkEventHub on every get or provide
 * call, so callers never share a hub.
 */
package app.di.providers2;

import javax.inject.Provider;

public final class SelectionStateFactory implements Provider<NetworkEventHub> {

    private static final SelectionStateFactory INSTANCE = new SelectionStateFactory();

    public static SelectionStateFactory create() {
        return INSTANCE;
    }

    public static NetworkEventHub provide() {
        return new NetworkEventHub();
    }

    @Override
    public NetworkEventHub get() {
        return provide();
    }

}
