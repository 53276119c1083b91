/*
 * Supplies WebRtcCallStateManager from AppModule.provideAppSettings. The object graph reaches it
 * through get(), which hands the stored module to provideInstance and then to proxyProvide, and no
 * result is cached here.
 */
package app.di;

import app.state.WebRtcCallStateManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecimalDependencyFactory implements Provider<WebRtcCallStateManager> {
    private final AppModule module;

    public DecimalDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static DecimalDependencyFactory create(AppModule module) {
        return new DecimalDependencyFactory(module);
    }

    public static WebRtcCallStateManager provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static WebRtcCallStateManager proxyProvide(AppModule module) {
        // checkNotNull throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(module.provideAppSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WebRtcCallStateManager get() {
        return provideInstance(module);
    }
}
