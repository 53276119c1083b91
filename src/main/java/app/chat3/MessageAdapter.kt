/*
 * Shows a conversation as a RecyclerView list backed by a live Realm collection of chat messages,
 * giving each row one of three layouts: event, own message or other user's message. Binding first
 * applies the layout-specific header (event text, call or status marker, sender name), then for
 * content rows decodes the message into a CoveredMessage variant and hands it to a binder for that
 * kind. Each binder wires the row's clicks to one of the public nullable listener properties,
 * usually after copying the file into the app cache. The adapter also keeps a cached
 * time-separator position, cleared by refreshMessages, and a list of every content holder it
 * created, which releaseAllResources recycles.
 */
package app.chat3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.listener.ListAdapterBase
import app.analytics2.Analytics
import app.analytics2.TimeFormatter
import app.broadcast.views.DownloadView
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import app.contacts2.ContactRepository
import app.coordinate.CoordinateFormatter
import app.cache2.FileUtils
import app.extensions.createTitledInfoDialog
import app.fileshare.FileActionsDialog
import app.geo.GeolocationPoint
import app.kml2.KmlParser
import app.kml2.KmzExtractor
import app.listener.ItemClickListener
import app.analytics2.Logger
import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.MessageReactionsView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.flow.chats.conversation.SelectionController
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.originalFileName
import com.gardavio.artos.milchat.model.chat.message.parseAttachmentInfo
import chat.attachment.AttachmentThumbnailSource
import io.realm.OrderedRealmCollection
import player.pool.SharedExoPlayerPool
import java.io.File

/**
 * Positions used here index straight into messages, so reply lookups, date headers and view types
 * all read the same live Realm collection that the base adapter displays.
 */
internal class MessageAdapter(
    private val context: Context,
    private val presenter: ConversationView,
    private val chatBroadcastingPresenter: ChatBroadcastingPresenter,
    private val messages: OrderedRealmCollection<ChatMessage>,
    private val previewLinkFetchKit: LinkPreviewFetchKit,
    private val exoPlayerPool: SharedExoPlayerPool
) : ListAdapterBase<ChatMessage, BaseMessageViewHolder>(messages, true) {

    /**
     * The int view type is the entry's ordinal in getItemViewType, onCreateViewHolder and
     * onBindViewHolder alike, so all three stay consistent only while they share this enum.
     */
    enum class ViewType {
        EVENT,
        MY_MESSAGE,
        OPPONENT_MESSAGE
    }

    /**
     * For a plain KML, kmlFile is the cached copy and kmzFile is null; for a KMZ, kmlFile is the
     * KML extracted from the archive and kmzFile is the cached copy of the archive.
     */
    data class KmlPreviewData(
        val kmlFile: File,
        val kmzFile: File? = null
    )

    /**
     * Every listener is optional and is called with ?., so a click whose listener is unset does
     * nothing; the host assigns them after building the adapter.
     */
    var myGeolocationListener: ItemClickListener<CoveredMessage.GeolocationBroadcast>? = null
    var opponentGeolocationListener: ItemClickListener<CoveredMessage.GeolocationBroadcast>? = null
    var trackFileListener: ItemClickListener<File>? = null
    var downloadedFileListener: ItemClickListener<File>? = null
    var kmzFileListener: ItemClickListener<File>? = null
    var encryptedFileListener: ItemClickListener<File>? = null
    var replyPositionListener: ItemClickListener<Int>? = null
    /**
     * The first value is the message id. The second is true for an image or false for a video when
     * it comes from bindMedia, or the tapped file's Int index when it comes from
     * bindMultipleFileAttachment.
     */
    var mediaClickListener: ItemClickListener<Pair<String?, Any>>? = null
    var fileDownloadListener: ItemClickListener<File>? = null
    var kmlPreviewListener: ItemClickListener<KmlPreviewData>? = null
    var userClickListener: ItemClickListener<String>? = null
    var selectionController: SelectionController? = null
    var cydaZoObjectListener: ItemClickListener<CoveredMessage.CydaZoObject>? = null
    var cydaZoObjectListListener: ItemClickListener<CoveredMessage.CydaZoObjectList>? = null
    var messageClickListener: ItemClickListener<ChatMessage>? = null
    var contactClickListener: ItemClickListener<CoveredMessage.Contact>? = null
    var geoPointClickListener: ItemClickListener<GeolocationPoint>? = null
    /**
     * Receives whatever the content view reports through setGeolocationClickListener; bindMessage
     * sets that forwarding on every bind.
     */
    var locationPreviewListener: ItemClickListener<Pair<String?, GeolocationPoint>>? = null
    var geolocationListener: ItemClickListener<CoveredMessage.GeolocationBroadcast>? = null
    var opponentGeolocationActionListener: ItemClickListener<CoveredMessage.GeolocationBroadcast>? =
        null
    /** A reaction chip of a row toggled: the message's id and the emoji. */
    var reactionClickListener: ItemClickListener<Pair<String, String>>? = null
    /** A row's reactions to list: the message's id, and whether the list offers a filter per emoji. */
    var reactionsListener: ItemClickListener<Pair<String, Boolean>>? = null
    /**
     * Read on every opponent bind, so a change shows only on rows that are bound again, for
     * example after refreshMessages.
     */
    var showSenderNames: Boolean = true  // Показывать ли имена отправителей

    /**
     * Resolved from the app component on first use, which is the first bind. It is handed to
     * content views as coordinateStringKit and to the geo-point binder.
     */
    private val playerProvider: CoordinateFormatter by lazy { ChatApp.appComponent.messageStore }
    /**
     * Holds every own and opponent holder ever created, whether or not it is attached. Event
     * holders are not added. The list is emptied only by releaseAllResources.
     */
    private val holders = mutableListOf<BaseMessageViewHolder>()
    /**
     * Null means not computed yet. Only refreshMessages resets it to null.
     */
    private var cachedMyMessageOffset: Int? = null
    /**
     * Computed once as itemCount minus the presenter's current position, floored at 0. For
     * example, with 50 items and a current position of 45 the offset is 5, so only row 5 shows its
     * time separator; a position of 60 gives -10, which becomes 0.
     */
    val myMessageOffset: Int
        get() = cachedMyMessageOffset ?: (itemCount - presenter.getCurrentPosition()).coerceAtLeast(0).also {
            cachedMyMessageOffset = it
        }

    /**
     * Chooses the view from the file type that SupportedFileType.parse reads from the local path.
     * GPX and LAYER also need the stored metadata and fall back to a generic file preview without
     * it.
     */
    private fun bindAttachmentByType(
        attachment: CoveredMessage.FileAttachment,
        messageId: String?,
        metaInfo: MessageAttachmentInfo?,
        contentView: MessageContentView
    ) {
        // KML and KMZ inspect the file on disk during the bind, while the other branches only wire
        // views and click handlers.
        when (SupportedFileType.parse(attachment.attachment)) {
            SupportedFileType.KMZ -> bindKmzAttachment(attachment, contentView)
            SupportedFileType.GPX -> bindGpxAttachment(metaInfo, attachment, contentView, messageId)
            SupportedFileType.LAYER -> handleLayerAttachment(
                contentView,
                attachment,
                metaInfo,
                messageId
            )

            SupportedFileType.MEDIA_IMAGE -> bindMedia(attachment, messageId, contentView, true)
            SupportedFileType.MEDIA_VIDEO -> bindMedia(attachment, messageId, contentView, false)
            SupportedFileType.UNKNOWN -> bindFilePreview(contentView, attachment)
            SupportedFileType.KML -> bindKmlAttachment(attachment, contentView)
            SupportedFileType.MEDIA_AUDIO -> bindAudioAttachment(contentView, attachment, messageId)
        }
    }

    /**
     * Without an explicit name the original file name is used. The copy into cacheDir is made when
     * the row is clicked, not at bind time, and the listener receives the copy rather than the
     * stored file.
     */
    private fun bindFileOpenView(
        contentView: MessageContentView, attachment: CoveredMessage.FileAttachment,
        copiedFile: File, name: String? = null
    ) {
        val fileName = name ?: attachment.originalFileName
        contentView.bindTrackMessage(
            fileName, attachment, presenter.isSendEnabled
        ) {
            val cachedFile = FileUtils.copyFileInto(copiedFile.path, context.cacheDir, fileName)
            downloadedFileListener?.onItemClick(it, cachedFile)
        }
    }

    /**
     * Existence is checked at click time, so a file deleted after the bind shows the file-open
     * error dialog rather than failing the copy.
     */
    private fun bindEncryptedFileView(
        contentView: MessageContentView,
        attachment: CoveredMessage.FileAttachment
    ) {
        val copiedFile = File(attachment.attachment)
        val name = attachment.originalFileName
        contentView.bindFileMessage(attachment) { v ->
            if (copiedFile.exists()) {
                val cachedFile = FileUtils.copyFileInto(File(attachment.attachment).path, context.cacheDir, name)
                encryptedFileListener?.onItemClick(v, cachedFile)
            } else {
                showFileErrorToast()
            }
        }
    }

    /**
     * Both author and message id must match, since a message id alone is not used as unique here.
     * If the Realm collection is no longer valid, the result is null, so the reply falls back to
     * plain text.
     */
    private fun findReplyMessage(reply: CoveredMessage.Reply): ChatMessage? {
        return if (messages.isValid) messages.firstOrNull {
            it.userId == reply.authorId && it.uid == reply.messageId
        } else null
    }

    /**
     * An empty local path means the file has not been downloaded yet, so the row shows the
     * download UI. Messages typed IMAGE go straight to the image binder whatever their extension.
     * The parsed info is used only for the log line.
     */
    private fun bindFileAttachment(
        attachment: CoveredMessage.FileAttachment,
        messageId: String?,
        metaInfo: MessageAttachmentInfo?,
        contentView: MessageContentView,
        position: Int
    ) {
        val parsedAttachmentInfo = attachment.parseAttachmentInfo()
        Logger.info("bindFileAttachmentView: parsedAttachmentInfo - $parsedAttachmentInfo")

        if (attachment.attachment.isNotEmpty()) {
            if (attachment.type === MessageType.IMAGE) {
                bindMedia(attachment, messageId, contentView, true)
            } else {
                bindAttachmentByType(attachment, messageId, metaInfo, contentView)
            }
        } else {
            bindNotDownloadedFile(attachment, contentView, position)
        }
    }

    /**
     * With trackInfo metadata the row gets the track view. Without it, the path and message id are
     * passed to presenter.openUrl before a generic preview is bound.
     */
    private fun bindGpxAttachment(
        metaInfo: MessageAttachmentInfo?,
        attachment: CoveredMessage.FileAttachment,
        contentView: MessageContentView,
        messageId: String?
    ) {
        Logger.info("handleGpxAttachment")
        val trackInfo = metaInfo?.trackInfo
        if (trackInfo == null) {
            presenter.openUrl(attachment.attachment, messageId)
            bindFilePreview(contentView, attachment)
        } else {
            bindTrackAttachment(attachment, contentView, trackInfo)
        }
    }

    /**
     * Clicking opens the file-actions dialog, whose chosen title goes to presenter.showTitle; an
     * empty path makes the click do nothing.
     */
    private fun bindFilePreview(
        contentView: MessageContentView,
        attachment: CoveredMessage.FileAttachment
    ) {
        Logger.info("bindFilePreview: $attachment")
        contentView.bindFileMessage(attachment) { _ ->
            try {
                if (attachment.attachment.isNotEmpty()) {
                    FileActionsDialog.showOptions(context, File(attachment.attachment)) {
                        presenter.showTitle(it)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                // ActivityNotFoundException is caught before the general Exception so that a
                // missing handler app shows the format error instead of the file-open error.
                context.createTitledInfoDialog(
                    context.getString(R.string.file_format_error)
                ).show()
            } catch (e: Exception) {
                showFileErrorToast()
            }
        }
    }

    /**
     * Extraction and the track check run synchronously during the bind.
     */
    private fun bindKmzAttachment(
        attachment: CoveredMessage.FileAttachment, contentView: MessageContentView
    ) {
        // The event is logged on every bind of a KMZ row, not only when the user opens it.
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenKmzFile)

        val copiedFile = File(attachment.attachment)

        // Try to extract KML from KMZ
        val kmlFile = try {
            KmzExtractor.extractKmlFromKmz(context, copiedFile)
        } catch (e: Exception) {
            Logger.error(e, "Failed to extract KML from KMZ: ${copiedFile.name}")
            null
        }

        // Always bind the open file view for the KMZ first
        bindFileOpenView(contentView, attachment, copiedFile)

        // A failed extraction leaves kmlFile null, so the row falls into the non-track branch just
        // as a KMZ without a track does.
        if (kmlFile != null && KmlParser.isKmlTrackFile(kmlFile)) {
            // KMZ contains a track, bind the preview
            bindKmlPreview(contentView, attachment, kmlFile, copiedFile)
        } else {
            // KMZ is not a track, bind the open file view with the archive name
            bindFileOpenView(contentView, attachment, copiedFile, copiedFile.name)
        }
    }

    /**
     * With no layer metadata, the path goes to presenter.openUrl and a generic preview is shown.
     * Encrypted layers get the encrypted-file view, and all other layers get the layer-info view.
     */
    private fun handleLayerAttachment(
        contentView: MessageContentView,
        attachment: CoveredMessage.FileAttachment,
        metaInfo: MessageAttachmentInfo?,
        messageId: String?
    ) {
        Logger.info("handleLayerAttachment")
        val layerInfo = metaInfo?.layerInfo
        if (layerInfo == null) {
            presenter.openUrl(attachment.attachment, messageId)
            bindFilePreview(contentView, attachment)
        } else {
            if (layerInfo.isEncrypted) {
                bindEncryptedFileView(contentView, attachment)
            } else {
                bindLayerPreview(contentView, attachment, layerInfo)
            }
        }
    }

    /**
     * Three callbacks are wired. The first fires a listener only on opponent rows; the second goes
     * to the opponent action listener on opponent rows and to the own-geolocation listener
     * otherwise; the third always goes to geolocationListener. The broadcast state is read once,
     * at bind time.
     */
    private fun bindGeolocationBroadcast(
        broadcastGeolocationSource: CoveredMessage.GeolocationBroadcast,
        contentView: MessageContentView
    ) {
        Logger.info("bindGeolocationBroadcastView")
        contentView.bindBroadcastMessage(
            broadcastGeolocationSource,
            chatBroadcastingPresenter.getBroadcastState(broadcastGeolocationSource),
            { v ->
                if (contentView is OpponentMessageViewHolder) {
                    opponentGeolocationListener?.onItemClick(v, broadcastGeolocationSource)
                }
            }, { v ->
                if (contentView is OpponentMessageViewHolder) {
                    opponentGeolocationActionListener?.onItemClick(v, broadcastGeolocationSource)
                } else {
                    myGeolocationListener?.onItemClick(v, broadcastGeolocationSource)
                }
            },
            { geolocationListener?.onItemClick(it, broadcastGeolocationSource) })
    }

    private fun updateSeparatorVisibility(holder: BaseMessageViewHolder, position: Int) {
        // Both visibilities are set because holders are recycled; otherwise a recycled row would
        // keep the separator from the row it showed before.
        holder.setTimeVisibility(if (position == myMessageOffset) View.VISIBLE else View.GONE)
    }

    /**
     * A click sends a new GeolocationPoint built from the source's latitude and longitude, not the
     * source object itself.
     */
    private fun bindGeoPoint(
        geolocationPointSource: CoveredMessage.GeoPoint,
        contentView: MessageContentView
    ) {
        Logger.info("bindGeolocationPointView")
        // The picker's colour is used when set, and gray6 otherwise.
        val color = presenter.mediaPicker.color ?: ContextCompat.getColor(
            context, R.color.gray6
        )
        contentView.bindGeoPoint(geolocationPointSource, playerProvider, color) { v ->
            geoPointClickListener?.onItemClick(
                v,
                GeolocationPoint(geolocationPointSource.latitude, geolocationPointSource.longitude)
            )
        }
    }

    /**
     * originalKmzFile being non-null is what marks the KMZ case. Only the archive is copied in
     * that case, while the extracted KML is passed as it is.
     */
    private fun bindKmlPreview(
        contentView: MessageContentView,
        attachment: CoveredMessage.FileAttachment,
        kmlFile: File,
        originalKmzFile: File? = null
    ) {
        val name = attachment.originalFileName
        contentView.bindTrackNameMessage(
            name, attachment, presenter.isSendEnabled
        ) { v ->
            if (originalKmzFile != null) {
                // It's a KMZ file
                val copiedKmzFile = FileUtils.copyFileInto(originalKmzFile.path, context.cacheDir, name)
                kmlPreviewListener?.onItemClick(v, KmlPreviewData(kmlFile, copiedKmzFile))
            } else {
                // It's a regular KML file
                val copiedKmlFile = FileUtils.copyFileInto(kmlFile.path, context.cacheDir, name)
                kmlPreviewListener?.onItemClick(v, KmlPreviewData(copiedKmlFile))
            }
        }
    }

    /**
     * The click checks that the stored file still exists, copies it into the cache under its
     * original name and sends the copy to kmzFileListener.
     */
    private fun bindLayerPreview(
        contentView: MessageContentView, attachment: CoveredMessage.FileAttachment,
        layerInfo: AttachmentLayerInfo
    ) {
        val originalFile = File(attachment.attachment)
        contentView.bindLayerInfoMessage(attachment, layerInfo) { v ->
            if (originalFile.exists()) {
                val name = attachment.originalFileName
                val cachedFile = FileUtils.copyFileInto(File(
                        attachment.attachment
                    ).path, context.cacheDir, name)
                kmzFileListener?.onItemClick(v, cachedFile)
            } else {
                showFileErrorToast()
            }
        }
    }

    /**
     * Images and videos use different content-view binders, and the Boolean in the click payload
     * tells the listener which one was tapped.
     */
    private fun bindMedia(
        attachment: CoveredMessage.FileAttachment,
        messageId: String?,
        contentView: MessageContentView,
        isImage: Boolean
    ) {
        Logger.info("bindMediaView")
        if (isImage) {
            contentView.bindImageAttachment(attachment) { v ->
                // Image
                mediaClickListener?.onItemClick(v, messageId to true)
            }
        } else {
            contentView.bindPreviewAttachment(attachment) { v ->
                // Video
                mediaClickListener?.onItemClick(v, messageId to false)
            }
        }
    }


    /**
     * Applies fields common to every content row (time, type, temporary flag, edited marker,
     * coordinate formatter and player pool) before the kind-specific binder, which may rely on
     * them.
     */
    private fun bindMessage(chatMessage: ChatMessage, contentView: MessageContentView, position: Int) {
        contentView.setMessageInfo(
            chatMessage.uid, TimeFormatter.formatTimeString(chatMessage.date), chatMessage.getMessageType(), chatMessage.isTemporary
        )

        val messageSource = chatMessage.getCoveredMessage()
        contentView.setTitleVisible(chatMessage.isEdited)

        Logger.info("bindMessage: isEdited - ${chatMessage.isEdited}, coveredMessage - $messageSource, chatMessage - $chatMessage")

        contentView.coordinateStringKit = playerProvider
        contentView.playbackController = exoPlayerPool

        contentView.setGeolocationClickListener(ItemClickListener { view, data ->
            locationPreviewListener?.onItemClick(view, data)
        })

        // Rows whose layout has no reactions view are skipped. The click listener is cleared
        // before the chips are rebuilt, so a recycled row's previous listener, which captured
        // another message's uid, cannot fire during setReactions. A long press asks for the plain
        // list (false) and the overflow chip asks for the per-emoji filter (true).
        contentView.itemView.findViewById<MessageReactionsView>(R.id.message_reactions)?.let { reactions ->
            reactions.onReactionClickListener = null
            reactions.setReactions(chatMessage.reactions.toList(), presenter.currentChatId)
            reactions.onReactionClickListener = { emoji, _ -> reactionClickListener?.onItemClick(reactions, chatMessage.uid to emoji) }
            reactions.onReactionLongClickListener = { reactionsListener?.onItemClick(reactions, chatMessage.uid to false) }
            reactions.onOverflowChipClickListener = { reactionsListener?.onItemClick(reactions, chatMessage.uid to true) }
        }

        // Calls are bound directly on the content view. Variants not listed get no content
        // binding.
        when (messageSource) {
            is CoveredMessage.Text -> bindTextMessage(messageSource, contentView)
            is CoveredMessage.FileAttachment -> bindFileAttachment(
                messageSource, chatMessage.uid, chatMessage.attachmentInfo, contentView, position
            )
            is CoveredMessage.CydaZoObject -> bindCydaZoObject(messageSource, contentView)
            is CoveredMessage.CydaZoObjectList -> bindCydaZoObjectList(messageSource, contentView)
            is CoveredMessage.Contact -> bindContact(messageSource, contentView)
            is CoveredMessage.GeoPoint -> bindGeoPoint(messageSource, contentView)
            is CoveredMessage.GeolocationBroadcast -> bindGeolocationBroadcast(
                messageSource, contentView
            )

            is CoveredMessage.Call -> contentView.bindCall(messageSource)
            is CoveredMessage.Reply -> bindReplyMessage(messageSource, contentView)
            is CoveredMessage.MultipleFileAttachment -> bindMultipleFileAttachment(
                messageSource, chatMessage.uid, contentView, position, chatMessage
            )
            else -> Unit
        }
    }

    /**
     * Passes presenter.isSendEnabled to the view and forwards a click with the same source object.
     */
    private fun bindCydaZoObjectList(
        source: CoveredMessage.CydaZoObjectList,
        contentView: MessageContentView
    ) {
        Logger.info("bindCydaZoObjectListView")

        contentView.bindCydaZoObjectList(source, presenter.isSendEnabled) { v ->
            cydaZoObjectListListener?.onItemClick(v, source)
        }
    }

    /**
     * Same wiring as the list variant, for a single object.
     */
    private fun bindCydaZoObject(
        source: CoveredMessage.CydaZoObject,
        contentView: MessageContentView
    ) {
        Logger.info("bindCydaZoObjectView")

        contentView.bindCydaZoObject(source, presenter.isSendEnabled) { v ->
            cydaZoObjectListener?.onItemClick(v, source)
        }
    }

    /**
     * Bind MultipleFileAttachment source
     * Determines if all files are downloaded and shows appropriate view
     */
    private fun bindMultipleFileAttachment(
        source: CoveredMessage.MultipleFileAttachment,
        messageId: String?,
        contentView: MessageContentView,
        position: Int,
        chatMessage: ChatMessage
    ) {
        // The count parsed from the attachment info, not the size of the path array, decides
        // whether everything is present.
        Logger.info("bindMultipleFileAttachmentView: messageId=$messageId, attachments count=${source.attachments.size}, attachments=$source.attachments")
        
        // Parse attachment info to get total count
        val attachmentInfos = source.parseAttachmentInfos()
        Logger.info("bindMultipleFileAttachmentView: attachmentInfos count=${attachmentInfos.size}")
        
        // Check if all files are downloaded (all attachments in array are not empty)
        val downloadedAttachments = source.attachments.filter { it.isNotEmpty() }
        // Each non-empty path counts as one downloaded file. For example, 3 parsed infos with
        // paths ["a", "", "c"] give 2 of 3, so the download view is shown.
        val allDownloaded = downloadedAttachments.size == attachmentInfos.size
        Logger.info("bindMultipleFileAttachmentView: downloadedAttachments count=${downloadedAttachments.size}, allFilesDownloaded=$allDownloaded")
        
        // When there are no attachments at all, allDownloaded is true but the list is empty, so
        // the not-downloaded branch runs instead.
        if (allDownloaded && downloadedAttachments.isNotEmpty()) {
            // All files are downloaded
            Logger.info("bindMultipleFileAttachmentView: all files downloaded, calling bindMultipleMediaImageMessage")
            contentView.bindMultipleFiles(source, downloadedAttachments) { index ->
                mediaClickListener?.onItemClick(contentView.itemView, messageId to index)
            }
        } else {
            // Not all files downloaded
            Logger.info("bindMultipleFileAttachmentView: not all files downloaded (${downloadedAttachments.size}/${attachmentInfos.size}), calling bindNotDownloadedMultipleFilesView")
            bindNotDownloadedMultipleFiles(source, contentView, position)
        }
    }

    /**
     * The info JSON is parsed with Gson on each bind and must yield an AttachmentInfo, because the
     * !! throws otherwise. The presenter must also implement AttachmentThumbnailSource for the
     * download click to work.
     */
    private fun bindNotDownloadedFile(
        fileSource: CoveredMessage.FileAttachment,
        contentView: MessageContentView,
        position: Int
    ) {
        Logger.info("bindNotDownloadedFileView")
        // Assigned only when the download click runs; until then cancelDownload has nothing to
        // dispose.
        var downloadFileDisposable: Disposable? = null
        val attachmentInfo = Gson().fromJson(
            fileSource.info,
            AttachmentInfo::class.java
        )
        var downloadFile = View.OnClickListener { _ ->
            downloadFileDisposable = (presenter as AttachmentThumbnailSource).getAttachmentPreview(attachmentInfo!!, position) ?: return@OnClickListener
        }
        // Cancel disposes only the most recently stored download.
        var cancelDownload = View.OnClickListener {
            downloadFileDisposable?.dispose()
        }
        contentView.bindFileProgress(fileSource, attachmentInfo!!, downloadFile, cancelDownload)
    }

    /**
     * isDownloading, the disposables and downloadView are local to one bind and shared by the two
     * click closures, so binding the row again starts with fresh state and forgets downloads
     * started earlier.
     */
    private fun bindNotDownloadedMultipleFiles(
        fileSource: CoveredMessage.MultipleFileAttachment,
        contentView: MessageContentView,
        position: Int
    ) {
        Logger.info("bindNotDownloadedMultipleFilesView: attachments count=${fileSource.attachmentInfos.size}")
        val attachments = fileSource.parseAttachmentInfos()
        
        // Use first attachment for display info (for multiple files, we show info of first file as preview)
        // All files will be downloaded when user clicks download button
        val displayAttachment = attachments.firstOrNull() ?: return
        
        // Track disposables for this message's downloads to cancel all if needed
        val downloadDisposables = mutableListOf<Disposable>()
        var isDownloading = false
        var downloadView: DownloadView? = null
        
        // Clicks are ignored while a download is marked as running; only cancel clears the flag.
        val downloadFile = View.OnClickListener { _ ->
            if (isDownloading) {
                // Already downloading, ignore
                Logger.info("bindNotDownloadedMultipleFilesView: download already in progress, ignoring click")
                return@OnClickListener
            }
            
            Logger.info("bindNotDownloadedMultipleFilesView: download button clicked, starting download for ${attachments.size} files")
            
            // Download all files in the array
            val validAttachments = attachments.filter { it.attachmentId.isNotEmpty() }
            if (validAttachments.isEmpty()) {
                Logger.warn("bindNotDownloadedMultipleFilesView: no valid attachments to download")
                return@OnClickListener
            }
            
            isDownloading = true
            
            // Switch the DownloadView into the downloading state
            downloadView?.startDownload()
            
            // Start downloading each file
            validAttachments.forEach { attachment ->
                Logger.info("bindNotDownloadedMultipleFilesView: downloading attachmentId=${attachment.attachmentId}, fileName=${attachment.fileName}")
                (presenter as AttachmentThumbnailSource).getAttachmentPreview(attachment, position)?.let { downloadDisposables.add(it) }
            }
            
            Logger.info("bindNotDownloadedMultipleFilesView: started ${downloadDisposables.size} downloads")
        }
        
        // Disposes every tracked download and clears the flag, so the next click starts the whole
        // set again.
        val cancelDownload = View.OnClickListener {
            Logger.info("bindNotDownloadedMultipleFilesView: cancel button clicked, disposing ${downloadDisposables.size} downloads")
            downloadDisposables.forEach { it.dispose() }
            downloadDisposables.clear()
            isDownloading = false
        }
        
        // downloadView is assigned after the closures are built, but before any click can run. It
        // stays null when the returned indicator is not a DownloadView, in which case
        // startDownload is skipped.
        val downloadIndicator = contentView.bindMultipleFileProgress(fileSource, displayAttachment, downloadFile, cancelDownload)
        downloadView = downloadIndicator as? DownloadView
    }

    /**
     * If the quoted message is gone or cannot be decoded, only the reply's comment is shown as
     * plain text.
     */
    private fun bindReplyMessage(messageSource: CoveredMessage.Reply, contentView: MessageContentView) {
        Logger.info("bindReplyMessageView")
        val replyMessage = findReplyMessage(messageSource)
        val replySource = replyMessage?.getCoveredMessage()
        if (replyMessage == null || replySource == null) {
            bindTextMessage(CoveredMessage.Text(messageSource.comment), contentView)
        } else {
            contentView.bindReplyMessage(
                messageSource.comment,
                presenter.resolveName(messageSource.authorId).orEmpty(),
                replyMessage.attachmentInfo,
                replySource
            ) {
                // The position is looked up again at click time because the list may have changed
                // since the bind. Not finding the message only logs a warning.
                val pos = messages.indexOfFirst { it.uid == messageSource.messageId && it.userId == messageSource.authorId }
                if (pos != -1) {
                    replyPositionListener?.onItemClick(it, pos)
                } else {
                    Logger.warn("Reply source message not found in list")
                }
            }
        }
    }

    /**
     * The bind, a long press and a click each ask the selection controller, through three
     * different queries, and then apply padding when the answer is true and the normal layout
     * otherwise. With no controller, the normal layout is always used.
     */
    private fun bindMessageActions(contentView: MessageContentView, messageEntity: ChatMessage, position: Int) {
        contentView.setLongClickListener {
            if (selectionController?.isSelected(messageEntity.uid, position) == true) {
                contentView.applyMessagePadding()
            } else {
                contentView.showMessageLayout()
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        if (selectionController?.isSelected(messageEntity, position) == true) {
            contentView.applyMessagePadding()
        } else {
            contentView.showMessageLayout()
        }
        contentView.setMessageClickListener(View.OnClickListener {
            if (selectionController?.isSelectedForAction(messageEntity.uid, position) == true) {
                contentView.applyMessagePadding()
            } else {
                contentView.showMessageLayout()
            }
        })
    }

    /**
     * Shows a titled info dialog with the file-open error text, not a toast.
     */
    private fun showFileErrorToast() {
        context.createTitledInfoDialog(
            context.getString(R.string.file_open_error)
        ).show()
    }

    /**
     * A link click scrolls the conversation to the end before the view intent starts. If no app
     * can open the link, a format-error dialog appears, while the scroll has already happened.
     */
    private fun bindTextMessage(messageSource: CoveredMessage.Text, contentView: MessageContentView) {
        Logger.info("bindTextMessageView")
        contentView.bindLinkPreview(
            messageSource.comment, previewLinkFetchKit
        ) { v, link ->
            try {
                presenter.scrollToEnd()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: ActivityNotFoundException) {
                context.createTitledInfoDialog(
                    context.getString(R.string.file_format_error)
                ).show()
            }
        }
    }

    /**
     * The header is shown on the first row and whenever the date differs from the previous row's
     * date. For example, if rows 3 and 4 fall on the same day, row 4 hides its header. Both
     * branches set the visibility because holders are recycled.
     */
    private fun bindDateHeader(holder: BaseMessageViewHolder, currentDate: String, position: Int) {
        if (position != 0) {
            val previousMessage = getItem(position - 1)
            if (TimeFormatter.isSameDate(currentDate, previousMessage?.date)) {
                holder.setDateVisibility(View.GONE)
            } else {
                holder.setDateVisibility(View.VISIBLE)
            }
        } else {
            holder.setDateVisibility(View.VISIBLE)
        }

        holder.setDate(currentDate)
    }

    /**
     * As with layers, the file's existence is checked on click and the listener receives a cache
     * copy named after the original file.
     */
    private fun bindTrackAttachment(
        fileSource: CoveredMessage.FileAttachment,
        contentView: MessageContentView,
        trackInfo: AttachmentTrackInfo
    ) {
        val sourceFile = File(fileSource.attachment)

        contentView.bindTrackAttachment(
            fileSource, trackInfo, presenter.isSendEnabled
        ) { v ->
            if (sourceFile.exists()) {
                val fileName = fileSource.originalFileName
                val cachedFile = FileUtils.copyFileInto(sourceFile.path, context.cacheDir, fileName)
                trackFileListener?.onItemClick(v, cachedFile)
            } else {
                showFileErrorToast()
            }
        }
    }

    /**
     * The sender is found by uid. If no message matches, an empty id is passed to resolveName, and
     * a missing name becomes an empty string.
     */
    private fun bindAudioAttachment(
        contentView: MessageContentView,
        attachment: CoveredMessage.FileAttachment,
        messageId: String?
    ) {
        val userId = getMessageByUid(messageId.orEmpty())?.userId ?: ""
        contentView.bindFileMenu(
            attachment,
            presenter.resolveName(userId).orEmpty(),
            messageId.orEmpty(),
            presenter.unreadCount
        ) { audioFile ->
            fileDownloadListener?.onItemClick(contentView.itemView, audioFile)
        }
    }

    /**
     * Scans the whole collection and returns the last message with this uid, so duplicates resolve
     * to the later one.
     */
    fun getMessageByUid(uid: String): ChatMessage? {
        return messages.lastOrNull { it.uid == uid }
    }

    /**
     * Only TEXT events set the holder's text; other event types leave it as it is.
     */
    private fun bindEventMessage(chatMessage: ChatMessage, holder: EventViewHolder) {
        if (chatMessage.type == MessageType.TEXT.ordinal) {
            holder.setText(chatMessage.content)
        }
    }

    /**
     * The stored int type and status are compared with enum ordinals, so stored values must follow
     * the enum declaration order.
     */
    private fun bindCallMessage(messageEntity: ChatMessage, holder: MyMessageViewHolder) {
        if (messageEntity.type == MessageType.CALL.ordinal) {
            holder.showCallView()
        } else {
            holder.setMessageStatus(messageEntity.getMessageStatus())
        }
    }

    /**
     * The track check reads the file during the bind. Non-track KML opens like any other file,
     * copied to the cache on click.
     */
    private fun bindKmlAttachment(attachment: CoveredMessage.FileAttachment, contentView: MessageContentView) {
        Logger.info("handleKmlTrackAttachment")
        val kmlFile = File(attachment.attachment)
        if (KmlParser.isKmlTrackFile(kmlFile)) {
            bindKmlPreview(contentView, attachment, kmlFile)
        } else {
            bindFileOpenView(contentView, attachment, kmlFile)
        }
    }


    /**
     * The contact is looked up by userId on every bind.
     */
    private fun bindContact(
        contactSource: CoveredMessage.Contact,
        contentView: MessageContentView
    ) {
        Logger.info("bindContactView")
        contactSource.apply {
            // The contact's call name replaces callname only when it is non-empty and differs from
            // dradaNixId; contactSource itself is changed.
            ContactRepository.getContact(userId)?.takeIf {
                it.callName.isNotEmpty() && it.callName != it.dradaNixId
            }?.let {
                callname = it.callName
            }
            contentView.bindContact(contactSource){
                contactClickListener?.onItemClick(it, contactSource)
            }
        }
    }

    /**
     * The display name falls back to the raw userId when the presenter cannot resolve a name.
     */
    private fun bindOpponentMessage(messageEntity: ChatMessage, holder: OpponentMessageViewHolder) {
        if (showSenderNames) {
            holder.setSenderInfo(presenter.resolveName(messageEntity.userId) ?: messageEntity.userId, messageEntity.userId) { view ->
                userClickListener?.onItemClick(view, messageEntity.userId)
            }
        } else {
            // Hide sender info
            holder.hideSenderInfo()
        }

        // Runs on every bind of a DELIVERY-status row while the keyboard is shown, so scrolling
        // such a row back into view calls showDialog again.
        if (messageEntity.status == MessageStatus.DELIVERY.ordinal) {
            if (presenter.isKeyboardShown) {
                presenter.showDialog(messageEntity.userId, messageEntity.uid)
            }
        }
    }

    /**
     * Matches by uid only, then returns the index of the element that was found.
     */
    fun getPositionOfMessage(message: ChatMessage?): Int =
        messages.indexOf(messages.find { it.uid == message?.uid })

    /**
     * The EVENT status is checked first, so an own message with that status still renders as an
     * event. Own messages are those whose userId equals presenter.currentChatId.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item?.status == MessageStatus.EVENT.ordinal -> ViewType.EVENT.ordinal
            item?.userId == presenter.currentChatId -> ViewType.MY_MESSAGE.ordinal
            else -> ViewType.OPPONENT_MESSAGE.ordinal
        }
    }

    /**
     * The layout-specific header comes first. Shared content, actions and the encrypted overlay
     * apply only to holders that implement MessageContentView. The date header and separator apply
     * to every row. A null item leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        Logger.info("onBindViewHolder: $position")
        getItem(position)?.apply {
            when (holder.itemViewType) {
                ViewType.EVENT.ordinal -> bindEventMessage(
                    this, holder as EventViewHolder
                )
                ViewType.MY_MESSAGE.ordinal -> bindCallMessage(
                    this, holder as MyMessageViewHolder
                )
                ViewType.OPPONENT_MESSAGE.ordinal -> bindOpponentMessage(
                    this, holder as OpponentMessageViewHolder
                )
            }

            if (holder is MessageContentView) {
                bindMessage(this, holder, position)
                bindMessageActions(holder, this, position)

                // Both branches are needed so that a recycled row never keeps another message's
                // encrypted overlay.
                if (status == MessageStatus.ENCRYPTED.ordinal) {
                    holder.showEncryptedMessage { view ->
                        messageClickListener?.onItemClick(
                            view, this
                        )
                    }
                } else {
                    holder.hideEncryptedView()
                }
            }

            bindDateHeader(holder, date, position)
            updateSeparatorVisibility(holder, position)
        }
    }

    /**
     * Only adds a log line before deferring to the base implementation.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int, payloads: MutableList<Any>) {
        Logger.info("onBindViewHolder with payloads: $position")
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Only own and opponent holders are recorded for releaseAllResources. Any other view type
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder = when (viewType) {
        ViewType.EVENT.ordinal -> EventViewHolder(
            context, LayoutInflater.from(context).inflate(R.layout.message_item_event, parent, false)
        )
        ViewType.MY_MESSAGE.ordinal -> MyMessageViewHolder(
            context, LayoutInflater.from(context).inflate(R.layout.message_item_my, parent, false)
        ).also {
            holders.add(it)
        }
        ViewType.OPPONENT_MESSAGE.ordinal -> OpponentMessageViewHolder(
            context, LayoutInflater.from(context).inflate(R.layout.message_item_opponent, parent, false)
        ).also {
            holders.add(it)
        }
        else -> throw IllegalArgumentException("unknown view type")
    }

    /**
     * Attach, detach and recycle events go straight to the holder, which manages its own
     * resources.
     */
    override fun onViewAttachedToWindow(holder: BaseMessageViewHolder) {
        Logger.info("onViewAttachedToWindow")
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseMessageViewHolder) {
        Logger.info("onViewDetachedFromWindow")
        holder.onViewDetached()
    }

    override fun onViewRecycled(holder: BaseMessageViewHolder) {
        Logger.info("onViewRecycled")
        holder.onViewRecycled()
    }

    /**
     * Recycles every recorded holder, including those currently on screen, then forgets them.
     * Holders created afterwards are tracked again from an empty list.
     */
    fun releaseAllResources() {
        Logger.info("releaseAllResources")
        holders.forEach {
            Logger.info("release: ${it.date}")
            it.onViewRecycled()
        }
        holders.clear()
    }

    /**
     * Clearing the cache makes the next separator check recompute from the current item count and
     * position. The full data-set notification then rebinds every row.
     */
    fun refreshMessages() {
        cachedMyMessageOffset = null
        notifyDataSetChanged()
    }
}
