/*
 * Dagger module that wires the encrypted messaging stack around one SignalProtocolStoreImpl. The
 * encrypting and decrypting services are built on that store, and the decryptor and outgoing
 * builder wrap those services. All providers are @Singleton, so every pipeline shares the same
 * store and services, and Dagger creates the store before anything that depends on it.
 */
package app.di

import android.content.Context
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.service.DecryptingMessageService
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageService
import org.whispersystems.service.EncryptingMessageServiceImpl

@Module
class MessagingModule(private val NOT_ENCRYPTED_MESSAGE: String = "******") {

    @Provides
    @Singleton
    fun provideDecryptingMessageService(
        context: Context,
        signalStore: SignalProtocolStoreImpl
    ): DecryptingMessageService
            = DecryptingMessageServiceImpl(signalStore, context)

    @Provides
    @Singleton
    fun provideEncryptingMessageService(
        context: Context,
        signalStore: SignalProtocolStoreImpl
    ): EncryptingMessageService
            = EncryptingMessageServiceImpl(signalStore, context, NOT_ENCRYPTED_MESSAGE)

    @Provides
    @Singleton
    fun provideDecryptionPipeline(
        context: Context,
        signalStore: SignalProtocolStoreImpl,
        decryptingMessageService: DecryptingMessageService
    ): EncryptedMessageDecryptor
            = EncryptedMessageDecryptor(context, signalStore, decryptingMessageService)

    @Provides
    @Singleton
    fun provideEncryptionPipeline(context: Context, encryptingMessageService: EncryptingMessageService): OutgoingMessageBuilder
            = OutgoingMessageBuilder(encryptingMessageService,context)

    @Provides
    @Singleton
    fun provideSignalProtocolStore(context: Context): SignalProtocolStoreImpl
            = SignalProtocolStoreImpl(context)

}
