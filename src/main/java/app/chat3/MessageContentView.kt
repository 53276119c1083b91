/*
 * Binds each kind of chat message into one shared bubble layout: a text line, a time label, an
 * encrypted marker, a temporary-message strip, a title and one attachment slot. Every bind method
 * follows the same order. It sets the comment text through setMessage, obtains a typed view from
 * attachmentLayout with retrieveView, fills that view, sets or clears the layout-level click
 * listener, and then shows the layout. Coordinates found in the text become clickable spans. Those
 * spans read coordinateStringKit and geolocationClickListener only when tapped, so both can be
 * assigned after binding. bindExtras returns a video player to the shared pool when the attachment
 * slot holds a VideoPlayerView.
 */
package app.chat3

import app.analytics2.Logger
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.CoordinateParser
import app.analytics2.TextHelper
import app.broadcast.views.*
import app.broadcast.views.BroadcastSubscribeView.BroadcastState
import app.cache2.AttachmentFiles
import app.coordinate.CoordinateFormatter
import app.extensions.*
import app.geo.GeolocationPoint
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.Call
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.Contact
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.FileAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.GeoPoint
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.GeolocationBroadcast
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.CydaZoObject
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.CydaZoObjectList
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage.MultipleFileAttachment
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.originalFileName
import com.gardavio.artos.milchat.widget.LinkSpan
import com.gardavio.artos.milchat.widget.LinkTouchListener
import player.pool.SharedExoPlayerPool
import java.io.File
import java.util.Date

abstract class MessageContentView(context: Context, view: View) : BaseMessageViewHolder(context, view) {

    /**
     * Each view is looked up once, on first access, through the companion finders. Those finders
     * use !!, so a layout that lacks the id throws at first use rather than at construction.
     */
    private val messageLayout by lazy { findMessageLayout(view) }
    private val messageContainer by lazy { findMessageContainer(view) }
    private val attachmentLayout by lazy { findAttachmentLayout(view) }
    private val messageView by lazy { findMessageView(view) }
    private val timeView by lazy { findTimeView(view) }
    private val encryptedView by lazy { findEncryptedView(view) }
    private val temporaryMessageLayout by lazy { findTemporaryLayout(view) }
    private val titleView by lazy { findTitleView(view) }

    /**
     * Read only inside coordinate span clicks. While it is null, tapping a coordinate does
     * nothing. bindGeoPoint has a parameter with the same name that shadows this field; that
     * parameter goes to the map view and never reaches this field.
     */
    var coordinateStringKit: CoordinateFormatter? = null
    /**
     * Pool that receives the player of a VideoPlayerView when bindExtras releases it.
     */
    var playbackController: SharedExoPlayerPool? = null
    /**
     * Assigned through setGeolocationClickListener and read when a coordinate span is clicked. It
     * receives the matched text together with the parsed point.
     */
    private var geolocationClickListener: ItemClickListener<Pair<String, GeolocationPoint>>? = null

    /**
     * The attachment is the first child of attachmentLayout. After clearAttachment removes all
     * children this is null, because getChildAt returns null for an index that is out of range.
     */
    private val attachmentView: View? get() = attachmentLayout.getChildAt(0)

    // Incoming broadcasts that are paused past their end time count as ended
    private fun resolveBroadcastState(incoming: Boolean, endTime: Long, state: BroadcastGeolocationState): BroadcastState? {
        return if (incoming) {
            when (state) {
                BroadcastGeolocationState.ACTIVE -> BroadcastState.ACTIVE_INCOMING
                BroadcastGeolocationState.PAUSED, BroadcastGeolocationState.IDLE -> {
                    // endTime is compared with the current epoch milliseconds. For example, an
                    // incoming PAUSED broadcast whose endTime lies 1000 ms before now maps to
                    // ENDED, and one whose endTime lies 1000 ms ahead maps to PAUSED_INCOMING.
                    if (endTime < Date().time) BroadcastState.ENDED else BroadcastState.PAUSED_INCOMING
                }

                BroadcastGeolocationState.COMPLETED -> BroadcastState.ENDED
            }
        } else {
            // For outgoing broadcasts, PAUSED and IDLE map to null. bindGeolocationBroadcast then
            // skips setState, so the broadcast view is not updated for those states.
            when (state) {
                BroadcastGeolocationState.ACTIVE -> BroadcastState.ACTIVE_OUTGOING
                BroadcastGeolocationState.COMPLETED -> BroadcastState.ENDED
                else -> null
            }
        }
    }

    /**
     * Wraps the text in a SpannableString and adds one LinkSpan for each coordinate match reported
     * by CoordinateParser. The theme colors are resolved again for every match.
     */
    private fun buildLinkText(text: String): SpannableString {
        val result = SpannableString(text)
        val points = CoordinateParser.findCoordinates(text)
        points.forEach { match ->
            val textColor = context.getThemeColor(R.attr.themedLinkColor)
            val highlightColor = context.getThemeColor(R.attr.colorAccentSecondary)
            // The span covers [range.first, range.first + value.length). For example, a match at
            // index 3 whose value is 12 characters long spans characters 3 to 14.
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the end of the span joins
            // it.
            result.setSpan(object : LinkSpan(textColor, highlightColor) {
                override fun onClick(widget: View) {
                    // The coordinate system is taken from the formatter at click time, not when
                    // the span is built. If toGeoPoint returns null, the bare return exits onClick
                    // without calling the listener.
                    coordinateStringKit?.let { kit ->
                        val coordinate = match.toGeoPoint(kit.getCoordinateSystem()) ?: return
                        Logger.d("Coordinates clicked: ${match.type}, ${match.value} -> $coordinate")
                        geolocationClickListener?.onItemClick(widget, Pair(match.value, coordinate))
                    }
                }
            }, match.range.first, match.range.first + match.value.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return result
    }

    // Text containing coordinates gets clickable spans
    @SuppressLint("ClickableViewAccessibility")
    private fun setMessage(message: String, hideIfEmpty: Boolean = true) {
        if (message.isNotEmpty() && CoordinateParser.containsCoordinates(message)) {
            // LinkMovementMethod is what routes touches to the ClickableSpans. SPANNABLE keeps the
            // text as a Spannable so the spans stay attached.
            messageView?.movementMethod = LinkMovementMethod.getInstance()
            messageView?.setText(buildLinkText(message), TextView.BufferType.SPANNABLE)
            messageView?.setOnTouchListener(LinkTouchListener())
        } else {
            messageView?.text = message
        }
        // With the default hideIfEmpty, an empty comment hides the text view. bindCall passes an
        // empty string for this reason. bindLinkPreview passes false, so its text view stays shown
        // even when the text is empty.
        if (hideIfEmpty && message.isEmpty()) {
            messageView?.hide()
        } else {
            messageView?.show()
        }
    }

    /**
     * Removes the attachment child as well as hiding the slot, so attachmentView is null
     * afterwards.
     */
    private fun clearAttachment() {
        attachmentLayout.removeAllViews()
        attachmentLayout.hide()
    }

    /**
     * Caps the bubble width at the max_width_bubble dimension. setMessageInfo calls this for every
     * type except TEXT, and bindLinkPreview calls it for URL messages.
     */
    private fun updateMaxWidth() {
        val res = context.resources
        val w = res.getDimensionPixelSize(R.dimen.max_width_bubble)
        messageContainer.setMaxWidth(w)
    }

    /**
     * Shows the image thumbnail in the attachment slot. A tap anywhere on the slot goes to
     * attachmentClickListener.
     */
    fun bindImageAttachment(
        coveredMessage: FileAttachment,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val imageView = attachmentLayout.retrieveView<ImageThumbnailView>()
        imageView.setImage(coveredMessage.attachment)
        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * Same flow as bindImageAttachment, but the attachment is shown through a VideoPreviewView.
     */
    fun bindPreviewAttachment(
        coveredMessage: FileAttachment,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val imageView = attachmentLayout.retrieveView<VideoPreviewView>()
        imageView.setPreview(coveredMessage.attachment)
        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * When clickable is false, the list view itself is hidden and the layout click listener is set
     * to null.
     */
    fun bindCydaZoObjectList(
        coveredMessage: CydaZoObjectList,
        clickable: Boolean,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val listener = if (clickable) attachmentClickListener else null
        val view = attachmentLayout.retrieveView<CydaZoObjectListView>()
        view.setCydaZoObjectList(coveredMessage)
        if (!clickable) {
            view.hide()
        }
        attachmentLayout.setOnClickListener(listener)
        attachmentLayout.show()
    }

    /**
     * Mirrors bindCydaZoObjectList for a single object: when not clickable, the object view is
     * hidden and no layout listener is set.
     */
    fun bindCydaZoObject(
        coveredMessage: CydaZoObject,
        clickable: Boolean,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val listener = if (clickable) attachmentClickListener else null
        val view = attachmentLayout.retrieveView<CydaZoObjectView>()
        view.setCydaZoObject(coveredMessage)
        if (!clickable) {
            view.hide()
        }
        attachmentLayout.setOnClickListener(listener)
        attachmentLayout.show()
    }

    /**
     * Each grid image reports its own index through attachmentClickListener. The layout-level
     * listener is therefore cleared, so taps are left to the grid.
     */
    fun bindMultipleFiles(
        coveredMessage: MultipleFileAttachment,
        downloadedAttachments: List<String>,
        attachmentClickListener: (index: Int) -> Unit
    ) {
        setMessage(coveredMessage.comment)
        // The grid is built only from files already downloaded. With none, the attachment layout
        // is cleared.
        if (downloadedAttachments.isNotEmpty()) {
            val imageView = attachmentLayout.retrieveView<ImageGridView>()
            imageView.setImages(downloadedAttachments, attachmentClickListener)

            attachmentLayout.setOnClickListener(null)
            attachmentLayout.show()
        } else {
            clearAttachment()
        }
    }

    /**
     * The download view receives the name, the size widened to Long and the extension taken from
     * the file name. Start and cancel actions stay inside the download view, so the layout-level
     * listener is cleared.
     */
    fun bindFileProgress(
        coveredMessage: FileAttachment,
        info: AttachmentInfo,
        startClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val downloadView = attachmentLayout.retrieveView<DownloadView>()
        downloadView.bindFile(
            info.fileName,
            info.fileSize.toLong(),
            AttachmentFiles.getExtension(info.fileName)
        )
        downloadView.setDownloadListeners(startClickListener, cancelClickListener)

        attachmentLayout.setOnClickListener(null)
        attachmentLayout.show()
    }

    /**
     * Binds the same download view as bindFileProgress, but for a multi-file message, and returns
     * the attachment layout it filled.
     */
    fun bindMultipleFileProgress(
        coveredMessage: MultipleFileAttachment,
        info: AttachmentInfo,
        startClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener
    ): ViewGroup {
        setMessage(coveredMessage.comment)
        val downloadView = attachmentLayout.retrieveView<DownloadView>()
        downloadView.bindFile(
            info.fileName,
            info.fileSize.toLong(),
            AttachmentFiles.getExtension(info.fileName)
        )
        downloadView.setDownloadListeners(startClickListener, cancelClickListener)

        attachmentLayout.setOnClickListener(null)
        attachmentLayout.show()
        return attachmentLayout
    }

    /**
     * message is the reply's own text. The attachment view shows the author name and content of
     * the source message, with its optional attachment info.
     */
    fun bindReplyMessage(
        message: String,
        usernameOfSourceMessage: String,
        info: MessageAttachmentInfo?,
        sourceCoveredMessage: CoveredMessage,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(message)
        val attachmentView = attachmentLayout.retrieveView<AttachmentMessageView>()
        attachmentView.bind(usernameOfSourceMessage, sourceCoveredMessage, info)
        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * The attachment slot is filled only when the whole message passes TextHelper.isUrl. Otherwise
     * the slot is cleared. The extracted URL is captured by the click listener, which hands it to
     * linkClickListener.
     */
    fun bindLinkPreview(
        message: String,
        previewLinkFetchKit: LinkPreviewFetchKit,
        linkClickListener: ItemClickListener<String>
    ) {
        setMessage(message, false)
        if (TextHelper.isUrl(message)) {
            updateMaxWidth()

            val url = TextHelper.extractUrl(message)
            val listener = View.OnClickListener {
                linkClickListener.onItemClick(it, url)
            }

            val preview = attachmentLayout.retrieveView<LinkPreviewView>()
            preview.showPreview(previewLinkFetchKit, url)
            attachmentLayout.setOnClickListener(listener)
            attachmentLayout.show()
        } else {
            clearAttachment()
        }
    }

    /**
     * The summary is filled from trackInfo. When clickable is false, showContent is called on the
     * summary view and no layout listener is set.
     */
    fun bindTrackAttachment(
        coveredMessage: FileAttachment,
        trackInfo: AttachmentTrackInfo,
        clickable: Boolean,
        attachmentClickListener: View.OnClickListener,
    ) {
        setMessage(coveredMessage.comment)
        val trackSummaryView = attachmentLayout.retrieveView<TrackSummaryView>()
        trackSummaryView.bindTrackSummary(
            trackInfo.title,
            trackInfo.distance,
            trackInfo.time,
            trackInfo.createdTime,
            trackInfo.color
        )
        if (!clickable) {
            trackSummaryView.showContent()
        }

        attachmentLayout.setOnClickListener(if (clickable) attachmentClickListener else null)
        attachmentLayout.show()
    }

    /**
     * Hides the encrypted marker.
     */
    fun hideEncryptedView() {
        encryptedView.hide()
    }

    /**
     * Removes the background of the message layout.
     */
    fun showMessageLayout() {
        messageLayout.clearBackground()
    }

    /**
     * Hides the text and removes any attachment, so only the encrypted marker remains. The click
     * listener is then attached to the whole message layout.
     */
    fun showEncryptedMessage(clickListener: View.OnClickListener) {
        encryptedView.show()
        messageView.hide()
        clearAttachment()
        messageLayout?.setOnClickListener(clickListener)
    }

    /**
     * Sets the themed selectableItemBackground on the message layout.
     */
    fun applyMessagePadding() {
        messageLayout.setBackgroundDrawableFromAttr(context, R.attr.selectableItemBackground)
    }

    override fun bindItem() {
        attachmentView?.apply {}
    }

    override fun bindSelection() {
        attachmentView?.apply {}
    }

    /**
     * Releases the video view, hands its player back to the pool and then nulls the reference.
     * Nothing happens when the slot is empty or holds another view type.
     */
    override fun bindExtras() {
        attachmentView?.apply {
            if (this is VideoPlayerView) {
                release()
                player?.let { playbackController?.release(it) }
                player = null
            }
        }
    }

    /**
     * Shows or hides the title view.
     */
    fun setTitleVisible(isVisible: Boolean) {
        if (isVisible) {
            titleView?.show()
        } else {
            titleView?.hide()
        }
    }

    /**
     * The logs tell a rebind of the same message id apart from a bind of a new one. messageId is
     * stored in cachedDate for that comparison.
     */
    fun setMessageInfo(messageId: String, time: String, type: MessageType, isTemporary: Boolean) {
        if (messageId == cachedDate) {
            Logger.d("setMessageInfo: update view (new: $messageId, old: $cachedDate)")
        } else {
            Logger.d("setMessageInfo: create view (new: $messageId)")
        }

        cachedDate = messageId
        timeView.text = time
        // TEXT messages get an unlimited width (Int.MAX_VALUE). All other types are capped at the
        // bubble dimension.
        if (type == MessageType.TEXT) {
            messageContainer.setMaxWidth(Int.MAX_VALUE)
        } else {
            updateMaxWidth()
        }

        if (isTemporary) {
            temporaryMessageLayout.show()
        } else {
            temporaryMessageLayout.hide()
        }
    }

    /**
     * The attachment string is treated as a file path for the audio view. The view also receives
     * the message id, user id and index, and onMenuClick is given the File when its menu is used.
     */
    fun bindFileMenu(
        coveredMessage: FileAttachment,
        userId: String,
        messageId: String,
        index: Int,
        onMenuClick: (File) -> Unit
    ) {
        setMessage(coveredMessage.comment)

        val file = File(coveredMessage.attachment)
        val audioMessage = attachmentLayout.retrieveView<AudioMessageView>()
        audioMessage.setAudioFile(file.path, messageId, userId, index)
        audioMessage.onMenuClick = onMenuClick

        attachmentLayout.setOnClickListener(null)
        attachmentLayout.show()
    }

    fun setMessageClickListener(onClickListener: View.OnClickListener) {
        messageLayout.setOnClickListener(onClickListener)
    }

    /**
     * Calls carry no comment, so the empty text hides the text view. Only the call info view is
     * shown, and it has no layout listener.
     */
    fun bindCall(coveredMessage: Call) {
        setMessage("")
        val callInfoView = attachmentLayout.retrieveView<CallInfoView>()
        callInfoView.setCallInfo(coveredMessage.info)

        attachmentLayout.setOnClickListener(null)
        attachmentLayout.show()
    }

    /**
     * Stores the listener that coordinate span clicks call.
     */
    fun setGeolocationClickListener(clickListener: ItemClickListener<Pair<String, GeolocationPoint>>) {
        geolocationClickListener = clickListener
    }

    /**
     * Shows a contact card built from the contact's callname and user id.
     */
    fun bindContact(
        coveredMessage: Contact,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val attachmentView = attachmentLayout.retrieveView<ContactView>()
        attachmentView.bindContact(coveredMessage.callname, coveredMessage.userId)
        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * The same long-click listener goes on both the text layout and the attachment layout, so a
     * long press works on either part of the bubble.
     */
    fun setLongClickListener(onLongClickListener: View.OnLongClickListener) {
        messageLayout.setOnLongClickListener(onLongClickListener)
        attachmentLayout.setOnLongClickListener(onLongClickListener)
    }

    /**
     * Differs from bindTrackNameMessage only in passing true to setTrackIcon. When not clickable,
     * showRoot is called and no layout listener is set.
     */
    fun bindTrackMessage(
        name: String,
        coveredMessage: FileAttachment,
        clickable: Boolean,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val listener = if (clickable) attachmentClickListener else null
        val view = attachmentLayout.retrieveView<TrackView>()

        view.setTrackName(name)
        view.setTrackIcon(true)
        if (!clickable) {
            view.showRoot()
        }

        attachmentLayout.setOnClickListener(listener)
        attachmentLayout.show()
    }

    /**
     * Shows only the given layer name. The comment text is set as in the other binders.
     */
    fun bindLayerMessage(
        name: String,
        coveredMessage: FileAttachment,
        attachmentClickListener: View.OnClickListener
    ) {
        Logger.d("bindLayerMessage: name - $name, coveredMessage - $coveredMessage")
        setMessage(coveredMessage.comment)
        val layerView = attachmentLayout.retrieveView<LayerView>()

        layerView.setLayerName(name)

        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * The displayed name comes from the originalFileName extension, and the attachment string is
     * passed alongside it.
     */
    fun bindFileMessage(
        coveredMessage: FileAttachment,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val fileName = coveredMessage.originalFileName
        Logger.d("bindFileMessage: fileName - $fileName")

        val fileInfoView = attachmentLayout.retrieveView<FileInfoView>()
        fileInfoView.bindFile(coveredMessage.attachment, fileName)

        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * The raw state is mapped with resolveBroadcastState. Subscribe, map and cancel listeners go
     * to the broadcast view itself, while the layout-level listener is cleared.
     */
    fun bindGeolocationBroadcast(
        coveredMessage: GeolocationBroadcast,
        broadcastState: BroadcastGeolocationState,
        isIncoming: Boolean,
        mapPreviewClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener,
        subscribeClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val broadcastView = attachmentLayout.retrieveView<BroadcastSubscribeView>()

        broadcastView.bindUser(coveredMessage.userId, coveredMessage.broadcastEndTime)

        val state = resolveBroadcastState(isIncoming, coveredMessage.broadcastEndTime, broadcastState)
        state?.let { broadcastView.setState(it) }

        broadcastView.setSubscribeClickListener(subscribeClickListener)
        broadcastView.setMapClickListener(mapPreviewClickListener)
        broadcastView.setCancelClickListener(cancelClickListener)

        attachmentLayout.setOnClickListener(null)
        attachmentLayout.show()
    }

    /**
     * The formatter parameter goes only to the map view. Marker position comes from the message's
     * latitude and longitude, and marker color comes from color.
     */
    fun bindGeoPoint(
        coveredMessage: GeoPoint,
        coordinateStringKit: CoordinateFormatter,
        color: Int,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val mapView = attachmentLayout.retrieveView<GeolocationMapView>()

        mapView.coordinateStringKit = coordinateStringKit
        mapView.setGeolocationPoint(GeolocationPoint(coveredMessage.latitude, coveredMessage.longitude))
        mapView.setGeolocationPointColor(color)

        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * Same as bindTrackMessage except that setTrackIcon receives false.
     */
    fun bindTrackNameMessage(
        name: String,
        coveredMessage: FileAttachment,
        clickable: Boolean,
        attachmentClickListener: View.OnClickListener
    ) {
        setMessage(coveredMessage.comment)
        val listener = if (clickable) attachmentClickListener else null
        val view = attachmentLayout.retrieveView<TrackView>()

        view.setTrackName(name)
        view.setTrackIcon(false)
        if (!clickable) {
            view.showRoot()
        }

        attachmentLayout.setOnClickListener(listener)
        attachmentLayout.show()
    }

    /**
     * The name comes from originalFileName. The description and object count come from layerInfo.
     */
    fun bindLayerInfoMessage(
        coveredMessage: FileAttachment,
        layerInfo: AttachmentLayerInfo,
        attachmentClickListener: View.OnClickListener
    ) {
        val layerName = coveredMessage.originalFileName
        Logger.d("bindLayerMessage: layerInfo - $layerInfo, coveredMessage - $coveredMessage")
        setMessage(coveredMessage.comment)
        val layerView = attachmentLayout.retrieveView<ItemDetailView>()

        layerView.setDetails(layerName, layerInfo.description, layerInfo.objectsCount)

        attachmentLayout.setOnClickListener(attachmentClickListener)
        attachmentLayout.show()
    }

    /**
     * Subclasses implement this with the same arguments as bindGeolocationBroadcast, minus
     * isIncoming.
     */
    abstract fun bindBroadcastMessage(
        coveredMessage: GeolocationBroadcast,
        broadcastState: BroadcastGeolocationState,
        mapPreviewClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener,
        subscribeClickListener: View.OnClickListener
    )

    /**
     * Each finder asserts non-null with !!, so a missing id raises a NullPointerException at the
     * first access of the matching lazy field.
     */
    companion object {
        private val TAG = MessageContentView::class.java.simpleName

        private fun findMessageLayout(view: View) = view.findViewById<View>(R.id.message_layout)!!

        private fun findMessageContainer(view: View) = view.findViewById<ConstraintLayout>(R.id.message_container)!!

        private fun findAttachmentLayout(view: View) = view.findViewById<FrameLayout>(R.id.attachment_layout)!!

        private fun findMessageView(view: View) = view.findViewById<TextView>(R.id.messageTextView)!!

        private fun findTimeView(view: View) = view.findViewById<TextView>(R.id.timeTextView)!!

        private fun findEncryptedView(view: View) = view.findViewById<ImageView>(R.id.encryptedImageView)!!

        private fun findTemporaryLayout(view: View) = view.findViewById<LinearLayout>(R.id.temporary_message_layout)!!

        private fun findTitleView(view: View) = view.findViewById<TextView>(R.id.titleView)!!
    }
}
