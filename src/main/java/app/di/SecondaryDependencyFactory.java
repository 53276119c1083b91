/*
 * Supplies AppVisibilityManager from AppModule.provideAppLifecycleStateService.
 * PairedDependencyFactory takes a provider of this same type as its second input. Each get() asks
 * the module again, and nothing is kept between calls.
 */
package app.di;

import app.state.AppVisibilityManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondaryDependencyFactory implements Provider<AppVisibilityManager> {
    private final AppModule module;

    public SecondaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static SecondaryDependencyFactory create(AppModule module) {
        return new SecondaryDependencyFactory(module);
    }

    public static AppVisibilityManager provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static AppVisibilityManager proxyProvide(AppModule module) {
        // Null from the module becomes a NullPointerException with this message, so a provider of
        // this type never hands out null.
        return Preconditions.checkNotNull(module.provideAppLifecycleStateService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppVisibilityManager get() {
        return provideInstance(module);
    }
}
