/*
 * Supplies ChatApp from AppModule.provideChatApp. The methods get(), provideInstance and
 * proxyProvide form a chain that ends in the module call, and it repeats on every get() because
 * nothing here stores the result.
 */
package app.di;

import com.gardavio.artos.milchat.app.ChatApp;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatAppFactory implements Provider<ChatApp> {
    private final AppModule module;

    public ChatAppFactory(AppModule module) {
        this.module = module;
    }

    public static ChatAppFactory create(AppModule module) {
        return new ChatAppFactory(module);
    }

    public static ChatApp provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static ChatApp proxyProvide(AppModule module) {
        // A null from provideChatApp fails here at once, so it never reaches the class being
        // injected.
        return Preconditions.checkNotNull(module.provideChatApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ChatApp get() {
        return provideInstance(module);
    }
}
