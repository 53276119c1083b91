/*
 * Supplies the application Context by asking AppModule.provideAppContext on every get(), with no
 * caching here, and turns a null result into a NullPointerException that carries the fixed
 * message.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidContextFactory implements Provider<android.content.Context> {
    private final AppModule module;

    public AndroidContextFactory(AppModule module) {
        this.module = module;
    }

    public static AndroidContextFactory create(AppModule module) {
        return new AndroidContextFactory(module);
    }

    public static android.content.Context provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static android.content.Context proxyProvide(AppModule module) {
        // Dagger's Preconditions.checkNotNull returns the value unchanged or throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public android.content.Context get() {
        return provideInstance(module);
    }
}
