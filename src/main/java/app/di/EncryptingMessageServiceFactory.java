/*
 * Produces an EncryptingMessageService by passing a Context and a SignalProtocolStoreImpl, each
 * pulled from its own provider, into MessagingModule.provideEncryptingMessageService. It returns
 * the same type that EncryptionPipelineFactory takes as input, so this factory can sit upstream of
 * the outgoing builder. Each get() queries both providers and the module again.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.whispersystems.database.storage.SignalProtocolStoreImpl;
import org.whispersystems.service.EncryptingMessageService;

public final class EncryptingMessageServiceFactory implements Provider<EncryptingMessageService> {
    private final MessagingModule module;
    private final Provider<Context> contextProvider;
    /**
     * Store provider. DecryptingMessageServiceFactory and SignalProtocolStoreFactory work with the
     * same SignalProtocolStoreImpl type, so the same provider can be wired into all of them.
     */
    private final Provider<SignalProtocolStoreImpl> storeProvider;

    public EncryptingMessageServiceFactory(MessagingModule module,
                                           Provider<Context> contextProvider,
                                           Provider<SignalProtocolStoreImpl> storeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    public static EncryptingMessageServiceFactory create(MessagingModule module,
                                                         Provider<Context> contextProvider,
                                                         Provider<SignalProtocolStoreImpl> storeProvider) {
        return new EncryptingMessageServiceFactory(module, contextProvider, storeProvider);
    }

    public static EncryptingMessageService provideInstance(MessagingModule module,
                                                           Provider<Context> contextProvider,
                                                           Provider<SignalProtocolStoreImpl> storeProvider) {
        // The context provider is called before the store provider, following Java's left-to-right
        // argument order, and a failure in the first skips the second.
        return proxyProvide(module, contextProvider.get(), storeProvider.get());
    }

    public static EncryptingMessageService proxyProvide(MessagingModule module,
                                                        Context context,
                                                        SignalProtocolStoreImpl store) {
        // A null service from the module throws NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(module.provideEncryptingMessageService(context, store), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EncryptingMessageService get() {
        return provideInstance(module, contextProvider, storeProvider);
    }
}
