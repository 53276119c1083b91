/*
 * Hands out one shared factory instance, and builds a new ConnectionLifecycle on every get or
 * provide call, so no two callers share one.
 */
package app.di.providers2;

import javax.inject.Provider;

public final class ShareStateFactory implements Provider<ConnectionLifecycle> {

    private static final ShareStateFactory INSTANCE = new ShareStateFactory();

    public static ShareStateFactory create() {
        return INSTANCE;
    }

    public static ConnectionLifecycle provide() {
        return new ConnectionLifecycle();
    }

    @Override
    public ConnectionLifecycle get() {
        return provide();
    }

}
