/*
 * Builds a SocketIntentListener through AppModule.provideConnectionLifecycle from a
 * ConnectionStateManager and an AppVisibilityManager. Each of these is fetched from its own
 * provider on every get(). SecondaryDependencyFactory supplies the AppVisibilityManager type, so
 * the two factories can be wired together.
 */
package app.di;

import app.socket.SocketIntentListener;
import app.state.AppVisibilityManager;
import app.state.ConnectionStateManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PairedDependencyFactory implements Provider<SocketIntentListener> {
    private final AppModule module;
    private final Provider<ConnectionStateManager> firstProvider;
    /**
     * Provider of the AppVisibilityManager passed as the module's second argument.
     */
    private final Provider<AppVisibilityManager> secondProvider;

    public PairedDependencyFactory(AppModule module, Provider<ConnectionStateManager> firstProvider, Provider<AppVisibilityManager> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairedDependencyFactory create(AppModule module, Provider<ConnectionStateManager> firstProvider, Provider<AppVisibilityManager> secondProvider) {
        return new PairedDependencyFactory(module, firstProvider, secondProvider);
    }

    public static SocketIntentListener provideInstance(AppModule module, Provider<ConnectionStateManager> firstProvider, Provider<AppVisibilityManager> secondProvider) {
        // firstProvider is queried before secondProvider because Java evaluates arguments left to
        // right; if the first throws, the second is never asked.
        return proxyProvide(module, firstProvider.get(), secondProvider.get());
    }

    public static SocketIntentListener proxyProvide(AppModule module, ConnectionStateManager first, AppVisibilityManager second) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideConnectionLifecycle(first, second), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SocketIntentListener get() {
        return provideInstance(module, firstProvider, secondProvider);
    }
}
