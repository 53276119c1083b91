/*
 * Provides LayerChangePusher objects, the type that the chat, contacts and sync factories in this
 * package take as a provider. Seven providers are stored at construction and resolved only inside
 * the static provideInstance, which get() calls with the fields. The resolved values go
 * positionally to the LayerChangePusher constructor, yielding a new object per call.
 */
package app.layer2;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.storage.UserMessagesStore;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class StorageFactory implements Provider {
    /**
     * Context comes first in this factory, unlike the others here that start with ApiRegistry, and
     * the same order holds in every parameter list below.
     */
    private final Provider<Context> context;
    private final Provider<ApiRegistry> repository;
    private final Provider<CurrentUserHolder> userRepository;
    private final Provider<UserMessagesStore> navigator;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<x_2> ioScheduler;
    private final Provider<x_2> mainScheduler;

    public static StorageFactory newInstance(Provider<Context> provider, Provider<ApiRegistry> provider2, Provider<CurrentUserHolder> provider3, Provider<UserMessagesStore> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7) {
        return new StorageFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static LayerChangePusher provideInstance(Provider<Context> provider, Provider<ApiRegistry> provider2, Provider<CurrentUserHolder> provider3, Provider<UserMessagesStore> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7) {
        return new LayerChangePusher(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get());
    }

    @Override
    public LayerChangePusher get() {
        // The two Provider<x_2> arguments are last, io before main. Swapping them would compile,
        // so this order has to be kept by hand.
        return provideInstance(this.context, this.repository, this.userRepository, this.navigator, this.preferences, this.ioScheduler, this.mainScheduler);
    }

    public StorageFactory(Provider<Context> provider, Provider<ApiRegistry> provider2, Provider<CurrentUserHolder> provider3, Provider<UserMessagesStore> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7) {
        this.context = provider;
        this.repository = provider2;
        this.userRepository = provider3;
        this.navigator = provider4;
        this.preferences = provider5;
        this.ioScheduler = provider6;
        this.mainScheduler = provider7;
    }
}
