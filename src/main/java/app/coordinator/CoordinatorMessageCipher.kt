/*
 * Decrypts incoming strings into either a coordinator message or a text body, and builds encrypted
 * coordinator layer and target payloads for one device or for a set of users. Decryption goes
 * through the injected decryptor and outgoing content through the injected message builder. This
 * class only picks the result shape and copies the builder's per-device output into transfer
 * objects. Every outgoing build reads the local name from preferences, and a missing name is sent
 * as an empty string. The list builds also stamp the registered device id read from preferences.
 */
package app.coordinator

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.coordinate.GzipDecompressor
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.UserEncrMessageDto
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import java.io.IOException
import javax.inject.Inject
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import org.whispersystems.signalservice.api.messages.coordinator.SignalServiceCoordinatorMessage
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Holds no mutable state, so each call stands alone; the context is used only to read preferences.
 */
class CoordinatorMessageCipher @Inject constructor(
    private val decryptService: EncryptedMessageDecryptor,
    private val encryptService: OutgoingMessageBuilder,
    private val context: Context
) {

    companion object {
        private val TAG = CoordinatorMessageCipher::class.java.simpleName
    }

    @Throws(
        EncryptedMessageException::class,
        IOException::class,
        DuplicateMessageException::class,
        InvalidKeyIdException::class,
        NoSessionException::class
    )
    /**
     * Returns a pair in which only one side is set: the coordinator message when the decrypted
     * content carries one, otherwise the text body. Content with neither a coordinator message nor
     * a data message body throws EncryptedMessageException. Exceptions from the decryptor are not
     * caught here.
     */
    fun decryptMessage(message: String, compressed: Boolean): Pair<String?, SignalServiceCoordinatorMessage?> {
        val content = decryptService.decrypt(message)
        if (content.coordinatorMessage.isPresent) {
            val coordinatorMessage = content.coordinatorMessage.get()
            return Pair(null, coordinatorMessage)
        } else if (content.dataMessage.isPresent && content.dataMessage.get().body.isPresent) {
            val body = content.dataMessage.get().body.get()
            // When the caller marks the body as compressed, a failed gzip decode is only logged,
            // and the raw body is returned at the end instead.
            if (compressed) {
                try {
                    val unzippedBody = GzipDecompressor.decompress(body)
                    return Pair(unzippedBody, null)
                } catch (e: IOException) {
                    AppLogger.logError(TAG, "Unable to compress data: ", e)
                } catch (e: IllegalArgumentException) {
                    AppLogger.logError(TAG, "Unable to compress data: ", e)
                }
            } else {
                try {
                    // The parse result is ignored, because the call only serves as a test. A body
                    // that parses as JSON skips decompression and is returned unchanged. A
                    // JsonSyntaxException marks the body as a gzip candidate instead: a body like
                    // {"a":1} comes back as is, while one that fails to parse is decompressed if
                    // possible.
                    Gson().fromJson(body, Any::class.java)
                } catch (e: JsonSyntaxException) {
                    try {
                        val unzippedBody = GzipDecompressor.decompress(body)
                        return Pair(unzippedBody, null)
                    } catch (e: IOException) {
                        AppLogger.logError(TAG, "Unable to compress data: ", e)
                    } catch (e: IllegalArgumentException) {
                        AppLogger.logError(TAG, "Unable to compress data: ", e)
                    }
                }
            }
            // Reached when decompression was skipped or failed, so the undecoded body is the
            // fallback.
            return Pair(body, null)
        } else {
            throw EncryptedMessageException()
        }
    }

    fun encryptLayerMessage(layerDto: CoordinatorLayerDto,
                            userId: String, deviceId: Long): DeviceEncrMessageDto? {
        // Null when the builder produces no message for that device.
        return buildLayerDeviceMessage(layerDto, userId, deviceId)
    }

    fun encryptTargetMessage(targetDto: CoordinatorTargetDto,
                             userId: String, deviceId: Long): DeviceEncrMessageDto? {
        return buildTargetDeviceMessage(targetDto, userId, deviceId)
    }

    fun encryptLayerMessageList(layerDto: CoordinatorLayerDto, userIds: Set<String>): EncrMessageListDto {
        val messages = buildLayerUserMessages(layerDto, userIds)
        // Wraps the per-user messages with this device's registered id as the sender device.
        return EncrMessageListDto(TextSecurePreferences.getRegistredDeviceId(context), messages)
    }

    fun encryptTargetMessageList(targetDto: CoordinatorTargetDto, userIds: Set<String>): EncrMessageListDto {
        val messages = buildTargetUserMessages(targetDto, userIds)
        return EncrMessageListDto(TextSecurePreferences.getRegistredDeviceId(context), messages)
    }

    private fun buildLayerDeviceMessage(layerDto: CoordinatorLayerDto,
                                        defaultDestination: String, deviceId: Long): DeviceEncrMessageDto? {
        val myId = TextSecurePreferences.getLocalName(context).orEmpty()
        val message = encryptService.createCoordinatorLayerMessage(myId, layerDto, defaultDestination, deviceId)
        return message?.let {
            // Copies the device id as a Long, the content and the type; null content becomes an
            // empty string.
            DeviceEncrMessageDto(it.destinationDeviceId.toLong(), it.content.orEmpty(), it.type, false)
        }
    }

    private fun buildTargetDeviceMessage(targetDto: CoordinatorTargetDto,
                                         defaultDestination: String, deviceId: Long): DeviceEncrMessageDto? {
        val myId = TextSecurePreferences.getLocalName(context).orEmpty()
        val message = encryptService.createCoordinatorCydaZoObjectMessage(myId, targetDto, defaultDestination, deviceId)
        return message?.let {
            DeviceEncrMessageDto(it.destinationDeviceId.toLong(), it.content.orEmpty(), it.type, false)
        }
    }

    private fun buildLayerUserMessages(layerDto: CoordinatorLayerDto, recipients: Set<String>): List<UserEncrMessageDto> {
        // Sized to the recipient count. One entry is added per recipient in the set's iteration
        // order, so an empty set yields an empty list that is still wrapped.
        val result = ArrayList<UserEncrMessageDto>(recipients.size)
        recipients.forEach {
            // The local name is read again for every recipient.
            val myId = TextSecurePreferences.getLocalName(context).orEmpty()
            val outgoingMessages = encryptService.createCoordinatorLayerMessages(myId, layerDto, it)
            // Each recipient can yield several device messages, and each becomes its own DTO. A
            // recipient with none still gets an entry with an empty list.
            val messages = outgoingMessages.messages.map { message ->
                DeviceEncrMessageDto(message.destinationDeviceId.toLong(), message.content.orEmpty(), message.type, false)
            }
            result.add(
                    UserEncrMessageDto(it, messages.toList())
            )
        }
        return result
    }

    /**
     * Same shape as the layer variant, but built from a target.
     */
    private fun buildTargetUserMessages(targetDto: CoordinatorTargetDto, recipients: Set<String>): List<UserEncrMessageDto> {
        val result = ArrayList<UserEncrMessageDto>(recipients.size)
        recipients.forEach {
            val myId = TextSecurePreferences.getLocalName(context).orEmpty()
            val outgoingMessages = encryptService.createCoordinatorCydaZoObjectMessages(myId, targetDto, it)
            val messages = outgoingMessages.messages.map { message ->
                DeviceEncrMessageDto(message.destinationDeviceId.toLong(), message.content.orEmpty(), message.type, false)
            }
            result.add(
                    UserEncrMessageDto(it, messages.toList())
            )
        }
        return result
    }
}
