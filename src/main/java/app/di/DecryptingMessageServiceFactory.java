/*
 * Assembles an EncryptedMessageDecryptor through MessagingModule.provideDecryptionPipeline from
 * three upstream providers: a Context, a SignalProtocolStoreImpl and a DecryptingMessageService.
 * On each get() the three providers are queried in that order, their results go to the module, and
 * a null result is rejected. Between calls nothing is stored beyond the module and the providers,
 * so every get() repeats all upstream lookups unless those providers cache by themselves.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.whispersystems.database.storage.SignalProtocolStoreImpl;
import org.whispersystems.service.DecryptingMessageService;

import app.crypto.EncryptedMessageDecryptor;

public final class DecryptingMessageServiceFactory implements Provider<EncryptedMessageDecryptor> {
    /**
     * Module whose provideDecryptionPipeline does the actual construction.
     */
    private final MessagingModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SignalProtocolStoreImpl> storeProvider;
    /**
     * Provider of the DecryptingMessageService, which is handed to the module as its third
     * argument.
     */
    private final Provider<DecryptingMessageService> decryptingServiceProvider;

    public DecryptingMessageServiceFactory(MessagingModule module, Provider<Context> contextProvider,
                                           Provider<SignalProtocolStoreImpl> storeProvider,
                                           Provider<DecryptingMessageService> decryptingServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.decryptingServiceProvider = decryptingServiceProvider;
    }

    public static DecryptingMessageServiceFactory create(MessagingModule module, Provider<Context> contextProvider,
                                                         Provider<SignalProtocolStoreImpl> storeProvider,
                                                         Provider<DecryptingMessageService> decryptingServiceProvider) {
        return new DecryptingMessageServiceFactory(module, contextProvider, storeProvider, decryptingServiceProvider);
    }

    public static EncryptedMessageDecryptor provideInstance(MessagingModule module, Provider<Context> contextProvider,
                                                            Provider<SignalProtocolStoreImpl> storeProvider,
                                                            Provider<DecryptingMessageService> decryptingServiceProvider) {
        // Java evaluates arguments left to right, so the context, store and decrypting-service
        // providers are called in that order before the module runs. An exception from one of them
        // means the later ones are never called.
        return proxyProvide(module, contextProvider.get(), storeProvider.get(), decryptingServiceProvider.get());
    }

    public static EncryptedMessageDecryptor proxyProvide(MessagingModule module, Context context,
                                                         SignalProtocolStoreImpl store,
                                                         DecryptingMessageService decryptingService) {
        // Null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(module.provideDecryptionPipeline(context, store, decryptingService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EncryptedMessageDecryptor get() {
        return provideInstance(module, contextProvider, storeProvider, decryptingServiceProvider);
    }
}
