/*
 * Builds a SignalProtocolStoreImpl through MessagingModule.provideSignalProtocolStore, given a
 * Context from its provider. DecryptingMessageServiceFactory and EncryptingMessageServiceFactory
 * both take this store type as input, so this factory can feed both of them. Each get() here calls
 * the module again, so if they are to share one store, that sharing has to come from outside this
 * class.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.whispersystems.database.storage.SignalProtocolStoreImpl;

public final class SignalProtocolStoreFactory implements Provider<SignalProtocolStoreImpl> {
    private final MessagingModule module;
    /**
     * Source of the Context that provideInstance reads on each call before the module runs.
     */
    private final Provider<Context> contextProvider;

    public SignalProtocolStoreFactory(MessagingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SignalProtocolStoreFactory create(MessagingModule module, Provider<Context> contextProvider) {
        return new SignalProtocolStoreFactory(module, contextProvider);
    }

    public static SignalProtocolStoreImpl provideInstance(MessagingModule module, Provider<Context> contextProvider) {
        return proxyProvide(module, contextProvider.get());
    }

    public static SignalProtocolStoreImpl proxyProvide(MessagingModule module, Context context) {
        // A null store throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSignalProtocolStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SignalProtocolStoreImpl get() {
        return provideInstance(module, contextProvider);
    }
}
