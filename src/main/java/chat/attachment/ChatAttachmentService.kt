/*
 * Turns incoming encrypted media messages into chat messages and manages their attachments. The
 * attachment key and the optional metadata are decrypted, and the attachment details are stored as
 * JSON inside the message content. A download may then start, depending on the user's download
 * setting and the connectivity. A downloaded body is buffered, decompressed, decrypted, saved to
 * disk, deleted on the server and recorded against the message, and saved GPX or layer files are
 * then parsed on an IO coroutine for a summary. Other methods query and clear server-side
 * attachment storage for a storage presenter, and every Rx subscription goes into the shared
 * disposable container.
 */
package chat.attachment

import timber.log.Timber
import android.content.Context
import app.analytics2.ColorPalette
import app.analytics2.CryptoUtil
import app.analytics2.Logger
import app.cache2.AttachmentFiles
import app.cache2.PayloadCompressor
import app.chat.message.ChatMessageManager2
import app.chat.message.EncryptedMediaHelper
import app.chat.messages.MessageRepository
import app.chat3.ConversationView
import app.crypto.EncryptedMessageDecryptor
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.extensions.hasFreeSpace
import app.extensions.isNetworkAvailable
import app.extensions.isWifiConnected
import app.extensions.toLayerFileType
import app.map.io.LayerImporter
import app.rx.extensions.addTo
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.group.GroupIncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.settings.media.storage.StoragePresenter
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.contact.DownloadingFileType
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.track.TrackFileManager
import domain.tracks.TrackUseCase
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import org.whispersystems.service.util.Base64
import org.whispersystems.util.crypto.TextSecurePreferences
import org.xmlpull.v1.XmlPullParserException
import io.reactivex.disposables.Disposable
import retrofit2.Response

/**
 * Network calls run on httpScheduler and their results are observed on realmScheduler, so saving
 * files and updating messages after a download happens on the realm scheduler rather than on the
 * HTTP thread.
 */
@Singleton
class ChatAttachmentService @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val decryptService: EncryptedMessageDecryptor,
    private val messageRepository: ChatMessageManager2,
    private val userRepository: CurrentUserHolder,
    private val routesService: TrackUseCase,
    private val disposableContainer: ConnectionLifecycle,
    private val userConfigurationManager: ConfigurationFacade,
    private val trackFileManager: TrackFileManager,
    private val layerImportService: LayerImporter,
    @param:Named("ATTACHMENT_SCHEDULER")
    private val httpScheduler: Scheduler,
    @param:Named("REALM_SCHEDULER")
    private val realmScheduler: Scheduler,
) {

    companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        private val TAG = ChatAttachmentService::class.java.simpleName
    }

    /**
     * The key is the raw attachment key already decrypted by buildChatMessage, and
     * saveDownloadedFile later uses it to decrypt the download. The file name falls back to the
     * message uid when there is no metadata or it has no original file name.
     */
    private fun buildAttachmentInfo(
        chatMessage: ChatMessage,
        incoming: IncomingMediaMessage,
        attachmentKey: ByteArray,
        metadata: MediaMessageMetadata?
    ): AttachmentInfo {
        return AttachmentInfo(
            key = attachmentKey,
            messageId = chatMessage.uid,
            attachmentId = incoming.attachmentId,
            fileName = metadata?.originalFileName ?: chatMessage.uid,
            fileSize = incoming.fileSize,
            attachmentType = incoming.attachmentType
        )
    }

    @Throws(
        EncryptedMessageException::class,
        DuplicateMessageException::class,
        IOException::class,
        InvalidKeyIdException::class,
        NoSessionException::class
    )
    /**
     * Mutates and returns the given chatMessage. Any exception from decrypting the key or the
     * metadata propagates to the caller, so no content is set and no download starts.
     */
    private fun buildChatMessage(
        incoming: IncomingMediaMessage,
        chatMessage: ChatMessage,
        destination: ChatDestination
    ): ChatMessage {
        val encryptedKey = incoming.encryptedKey
        // The decrypted text is itself Base64, and decoding it gives the key bytes used below for
        // both the metadata and the file.
        val attachmentKey = Base64.decode(decryptService.decryptText(encryptedKey))
        var metaData: MediaMessageMetadata? = null
        // Metadata is optional: Base64 is decoded, decrypted with the attachment key, read as
        // UTF-8 and parsed as JSON. Without metadata the comment is empty and the file name is the
        // message uid.
        incoming.metadata?.let { mdata ->
            val decodedData = Base64.decode(mdata)
            val decryptedMetaData = CryptoUtil.decrypt(attachmentKey, decodedData)
            val metaDataJson = String(decryptedMetaData, Charsets.UTF_8)
            metaData = Gson().fromJson(metaDataJson, MediaMessageMetadata::class.java)
        }

        val attachment = buildAttachmentInfo(chatMessage, incoming, attachmentKey, metaData)
        val comment = metaData?.comment.orEmpty()
        val attachmentJson = Gson().toJson(attachment, AttachmentInfo::class.java)
        // The attachment info is stored as a JSON string nested inside the outer content JSON, so
        // readers must parse twice, as getAttachmentIdForMessage does.
        val content = MessageWithAttachment(comment, "", attachmentJson)
        val contentJson = Gson().toJson(content)
        chatMessage.content = contentJson
        // The auto-download decision is queued on the main dispatcher instead of running inline,
        // with its own freshly built AttachmentInfo.
        MainScope().launch {
            autoDownload(buildAttachmentInfo(chatMessage, incoming, attachmentKey, metaData), destination)
        }
        // This type comes only from the declared attachment type, and saveDownloadedFile may later
        // record a FILE as IMAGE.
        chatMessage.type = EncryptedMediaHelper.toMessageType(incoming.attachmentType)
        return chatMessage
    }

    /**
     * The device id is sent with the attachment id. The returned disposable is also held by the
     * shared container. When view is null, as in autoDownload, failures are only logged.
     */
    fun downloadAttachment(
        attach: AttachmentInfo,
        chatDestination: ChatDestination,
        view: ConversationView? = null
    ): Disposable {
        return httpServices.attachment.downloadAttachment(
            attach.attachmentId,
            TextSecurePreferences.getRegistredDeviceId(context)
        ).subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe(
                {
                    // The status code is logged for every response before any check; non-success
                    // codes are handled inside saveDownloadedFile.
                    Logger.error(TAG, it.code().toString())
                    saveDownloadedFile(it, attach, chatDestination, view)
                },
                {
                    it.localizedMessage?.let { error ->
                        Logger.error(TAG, error)
                    }
                    // Every error is shown to the view as file not found, whatever its cause.
                    view?.onFailed(context.getString(R.string.file_not_found_error))
                }
            ).addTo(disposableContainer.disposable)
    }

    /**
     * Runs on realmScheduler. The server copy is deleted only after the file is saved, or when the
     * server answers 403 or 404, so other failures leave it available for a later download.
     */
    private fun saveDownloadedFile(
        response: Response<ResponseBody>,
        info: AttachmentInfo,
        destination: ChatDestination,
        view: ConversationView?
    ) {
        val body = response.body()

        // Failures with other codes return silently without telling the view.
        if (!response.isSuccessful || body == null) {
            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                deleteAttachment(info.attachmentId)
            }
            return
        }

        // use closes both streams whether the copy finishes or throws.
        body.byteStream().use { iStream ->
            ByteArrayOutputStream().use { oStream ->
                try {
                    val data = ByteArray(4096)
                    var total = 0
                    // OkHttp reports -1 when the length is unknown, and that value is passed to
                    // hasFreeSpace as is.
                    val fileLength = body.contentLength()

                    if (hasFreeSpace(context, fileLength)) {
                        var readCount: Int
                        // The whole payload is buffered in memory. For example, a 10000 byte body
                        // reads 4096, 4096 and 1808 bytes, so total ends at 10000.
                        while ((iStream.read(data).also { readCount = it }) != -1) {
                            total += readCount
                            oStream.write(data, 0, readCount)
                            Logger.debug(TAG, "file download: $total of $fileLength")
                        }
                        oStream.flush()

                        val encryptedBytes = oStream.toByteArray()
                        // Decompression must come before decryption with the message key, so the
                        // two steps cannot be swapped.
                        val decompressed = PayloadCompressor.decompress(encryptedBytes)
                        val decryptedBytes = CryptoUtil.decrypt(info.key, decompressed)

                        // The returned path is what gets recorded in the message and parsed below.
                        val filePath = AttachmentFiles.saveAttachment(context, info, decryptedBytes)

                        // Чистим за собой
                        deleteAttachment(info.attachmentId)
                        var messageType = EncryptedMediaHelper.toMessageType(info.attachmentType)

                        // A generic FILE whose saved content validates as an image is recorded as
                        // IMAGE.
                        if (messageType == MessageType.FILE.ordinal && AttachmentFiles.isValidImage(filePath)) {
                            messageType = MessageType.IMAGE.ordinal
                        }

                        // loadAttachmentData launches its own IO coroutine, so track or layer
                        // parsing runs alongside the repository updates below.
                        loadAttachmentData(destination, filePath, info.messageId)
                        // The stored message is reloaded only to see whether it holds several
                        // files.
                        val message = MessageRepository.getMessageByChat(destination.chatId, info.messageId)

                        // Multi-file messages get the path added under this attachment id, and
                        // messageType is not used for them. Other messages are updated by
                        // destination kind, and only user chats also store the attachment JSON.
                        when (message?.getCoveredMessage()) {
                            is CoveredMessage.MultipleFileAttachment -> {
                                messageRepository.addMultipleFileAttachment(
                                    destination,
                                    info.messageId,
                                    filePath,
                                    info.attachmentId
                                )
                            }
                            else -> {
                                when (destination) {
                                    is ChatDestination.Group -> {
                                        messageRepository.addFileAttachment(destination.id, info.messageId, filePath, messageType)
                                    }
                                    is ChatDestination.User -> {
                                        val attachmentJson = Gson().toJson(info, AttachmentInfo::class.java)
                                        messageRepository.addOpponentFileAttachment(destination.id, info.messageId, filePath, messageType, attachmentJson)
                                    }
                                }
                            }
                        }
                    } else {
                        // Nothing is read from the body in this case, and the server copy is kept.
                        view?.onFailed(context.getString(R.string.ex_not_enough_disk_space))
                    }
                } catch (ex: IOException) {
                    // IO failures while reading, decompressing or saving are logged and shown to
                    // the view as file not found.
                    Logger.exception(TAG, ex)
                    view?.onFailed(context.getString(R.string.file_not_found_error))
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Fire-and-forget removal on the server whose result is only logged. It is called after a
     * successful save and on 403 or 404.
     */
    fun deleteAttachment(attachmentId: String) {
        httpServices.attachment.deleteAttachment(attachmentId, TextSecurePreferences.getRegistredDeviceId(context))
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe({
                Timber.i("removeDownloadAttachment): %s", it?.code())
            }, {
                Timber.e(it)
                it.printStackTrace()
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * The handling is chosen from the path by SupportedFileType.parse. GPX files are imported as
     * tracks, layer files only when they still exist on disk, and KML or unknown types are only
     * logged.
     */
    fun loadAttachmentData(chatDestination: ChatDestination, path: String, messageId: String) {
        Timber.d("LoadAttachmentData: chatDestination - $chatDestination, path - $path, messageId - $messageId")

        CoroutineScope(Dispatchers.IO).launch {
            when (SupportedFileType.parse(path)) {
                SupportedFileType.GPX -> handleTrackFile(chatDestination, path, messageId)
                SupportedFileType.LAYER -> findExistingFile(path)?.let { saveLayerFile(chatDestination, it, messageId) }
                SupportedFileType.KML -> {
                    Timber.d("fetchMessageAttachmentInfo: kml")
                }
                else -> Timber.d("Cannot load file!")
            }
        }
    }

    /**
     * Turns IO and XML parse failures into log entries, so they do not escape the coroutine.
     */
    private fun handleTrackFile(destination: ChatDestination, path: String, messageId: String) {
        try {
            saveTrackInfo(destination, path, messageId)
        } catch (ex: IOException) {
            Logger.failure(TAG, "Error processing track file: $path", ex)
        } catch (ex: XmlPullParserException) {
            Logger.failure(TAG, "XML parsing error in track file: $path", ex)
        }
    }

    /**
     * A parsed layer records its title, its description (empty when absent) and its object count
     * (0 when absent). An unparsed file whose name maps to SCENE is recorded as encrypted, and any
     * other unparsed file leaves the message unchanged.
     */
    private fun saveLayerFile(destination: ChatDestination, file: File, messageId: String) {
        try {
            val layer = FileInputStream(file).use { layerImportService.importFile(it, file.name) }
            if (layer != null) {
                val info = AttachmentLayerInfo(
                    layer.title,
                    layer.description ?: "",
                    layer.objects?.size ?: 0
                )
                messageRepository.updateAttachmentLayer(destination, messageId, info)
            } else if (file.name.toLayerFileType() == LayerFileType.SCENE) {
                val info = AttachmentLayerInfo(isEncrypted = true)
                messageRepository.updateAttachmentLayer(destination, messageId, info)
            }
        } catch (ex: IOException) {
            Timber.e("parseLayerFileAndSave: exc - $ex ")
        }
    }

    /**
     * Reads the GPX file, imports it as a route, and stores a summary whose distance and times
     * come from the imported route rather than from the file. A null read is only logged.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun saveTrackInfo(destination: ChatDestination, path: String, messageId: String) {
        val track = File(path)
        val trackDTO = trackFileManager.readTrack(path, track.name)
        if (trackDTO != null) {
            val existentRoute = routesService.importRoute(trackDTO)

            // The palette colour is masked to its low 24 bits and formatted as #RRGGBB; for
            // example 0xFF3366CC becomes "#3366CC".
            val info = AttachmentTrackInfo(
                trackDTO.name,
                "#%06X".format(ColorPalette.colorAt(context, trackDTO.metadataDto.color) and 0xFFFFFF),
                existentRoute.totalDistance,
                existentRoute.recordTime,
                existentRoute.createTime
            )
            messageRepository.updateAttachmentTrack(destination, messageId, info)
        } else {
            Timber.e("Cannot read track from $path file!")
        }
    }

    /**
     * Returns null for a path that no longer exists, so the layer branch is skipped.
     */
    private fun findExistingFile(path: String): File? {
        val file = File(path)
        return if (file.exists()) file else null
    }

    /**
     * Returns null unless the message exists and is a single FileAttachment. Its info field is the
     * nested AttachmentInfo JSON, and the inner return leaves the whole function.
     */
    fun getAttachmentIdForMessage(chatId: Int, messageId: String): String? {
        val message = MessageRepository.getMessageByChat(chatId, messageId)
        return (message?.getCoveredMessage() as? CoveredMessage.FileAttachment)?.let { attachment ->
            val attachmentInfo = Gson().fromJson(attachment.info, AttachmentInfo::class.java)
            return attachmentInfo?.attachmentId
        }
    }

    /**
     * Only a 200 response with a body reaches the presenter. Other codes are ignored, and errors
     * show a connection error.
     */
    fun fetchAttachmentStats(presenter: StoragePresenter?) {
        httpServices.attachment.attachmentsStats
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() == 200) {
                    response.body()?.let { presenter?.showAttachmentsStats(it) }
                }
            }, { ex ->
                Timber.e(ex)
                presenter?.onFailed(context.getString(R.string.connection_error))
            }).addTo(disposableContainer.disposable)
    }

    /**
     * Same status and error handling as fetchAttachmentStats. The list is sorted in place before
     * it is shown.
     */
    fun fetchAttachmentList(presenter: StoragePresenter?) {
        httpServices.attachment.userAttachmentList.subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        if (body.isNotEmpty() && body.size > 1)
                            body.sortWith(DateComparator())
                        presenter?.showAttachmentList(body)
                    }
                }
            }, { ex ->
                Timber.e(ex)
                presenter?.onFailed(context.getString(R.string.connection_error))
            }).addTo(disposableContainer.disposable)
    }

    /**
     * Swapping the arguments gives newest-first order; dates 1, 3, 2 come out as 3, 2, 1.
     */
    class DateComparator : Comparator<DradaNixAttachmentDTO> {
        override fun compare(o1: DradaNixAttachmentDTO, o2: DradaNixAttachmentDTO): Int {
            return compareValues(o2.date, o1.date)
        }

    }

    /**
     * Asks the server to clear all data for the attachment id. The presenter is notified only on
     * 200, and any error shows a connection error.
     */
    fun clearAllData(attachmentId: String, presenter: StoragePresenter? = null) {
        httpServices.attachment.clearAllDataFor(attachmentId)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code() == 200) {
                    presenter?.onAllDataCleared()
                }
            }, {
                it.localizedMessage?.let { error -> Timber.e(error) }
                presenter?.onFailed(context.getString(R.string.connection_error))
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * ALWAYS needs any network and WIFI needs a Wi-Fi connection; any other setting never starts a
     * download. No view is passed, so failures are only logged.
     */
    fun autoDownload(attach: AttachmentInfo, chatDestination: ChatDestination) {
        when (userConfigurationManager.downloadingFileType) {
            DownloadingFileType.ALWAYS -> {
                if (context.isNetworkAvailable())
                    downloadAttachment(attach, chatDestination)
            }
            DownloadingFileType.WIFI -> {
                if (context.isWifiConnected())
                    downloadAttachment(attach, chatDestination)
            }
            else -> {}
        }
    }

    @Throws(
        EncryptedMessageException::class,
        IOException::class,
        DuplicateMessageException::class,
        InvalidKeyIdException::class,
        NoSessionException::class
    )
    /**
     * Builds a new ChatMessage from the group payload and fills it through buildChatMessage.
     * Decryption exceptions reach the caller.
     */
    fun getGroupMessage(response: GroupIncomingMediaMessage, chatDestination: ChatDestination): ChatMessage {
        return buildChatMessage(response, ChatMessage(response), chatDestination)
    }

    @Throws(
        EncryptedMessageException::class,
        IOException::class,
        DuplicateMessageException::class,
        InvalidKeyIdException::class,
        NoSessionException::class
    )
    /**
     * Same as getGroupMessage, but for a direct message payload.
     */
    fun getMessage(response: IncomingMediaMessage, chatDestination: ChatDestination): ChatMessage {
        return buildChatMessage(response, ChatMessage(response), chatDestination)
    }
}
