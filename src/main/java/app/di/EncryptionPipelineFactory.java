/*
 * Builds an OutgoingMessageBuilder through MessagingModule.provideEncryptionPipeline, given a
 * Context and an EncryptingMessageService from two providers. It consumes the same
 * EncryptingMessageService type that EncryptingMessageServiceFactory produces, so the two can be
 * chained in the object graph. get() resolves both inputs, calls the module and rejects null, and
 * it repeats every step on each call.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.whispersystems.service.EncryptingMessageService;

import app.crypto.OutgoingMessageBuilder;

public final class EncryptionPipelineFactory implements Provider<OutgoingMessageBuilder> {
    private final MessagingModule module;
    private final Provider<Context> contextProvider;
    /**
     * Provider of the EncryptingMessageService that becomes the module's second argument; it is
     * read only when get() or provideInstance runs.
     */
    private final Provider<EncryptingMessageService> encryptingServiceProvider;

    public EncryptionPipelineFactory(MessagingModule module,
                                     Provider<Context> contextProvider,
                                     Provider<EncryptingMessageService> encryptingServiceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.encryptingServiceProvider = encryptingServiceProvider;
    }

    public static EncryptionPipelineFactory create(MessagingModule module,
                                                   Provider<Context> contextProvider,
                                                   Provider<EncryptingMessageService> encryptingServiceProvider) {
        return new EncryptionPipelineFactory(module, contextProvider, encryptingServiceProvider);
    }

    public static OutgoingMessageBuilder provideInstance(MessagingModule module,
                                                         Provider<Context> contextProvider,
                                                         Provider<EncryptingMessageService> encryptingServiceProvider) {
        // The Context is resolved first and then the encrypting service; if either provider
        // throws, the module is never called.
        return proxyProvide(module, contextProvider.get(), encryptingServiceProvider.get());
    }

    public static OutgoingMessageBuilder proxyProvide(MessagingModule module,
                                                      Context context,
                                                      EncryptingMessageService encryptingService) {
        // checkNotNull returns a non-null builder or throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideEncryptionPipeline(context, encryptingService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OutgoingMessageBuilder get() {
        return provideInstance(module, contextProvider, encryptingServiceProvider);
    }
}
