/*
 * Keeps one ShareContent as the pending attachment and shows it as a title and a text beside a
 * close button. bindAttachment and the reply setters set that value and both texts. showPreview
 * changes only the title, and clearAttachment sets None and blanks both texts. The close button
 * clears nothing by itself: it only calls the listener's resetAttachment, and it does nothing
 * until setEventListener has been called.
 */
package com.gardavio.artos.milchat.widget.conversation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import java.io.File

/**
 * The chat footer's preview above the input (ChatFooterView): what goes with the next message (an
 * attachment or the message it replies to) or the message being edited, with a close button that
 * drops it.
 */
class MessageAttachmentPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Implemented by the panel's owner to react to the close button.
     */
    interface MessageAttachmentEventListener {
        fun resetAttachment()
    }

    /** What the next message carries; None while only the preview of an edit shows. */
    var attachment: ShareContent = ShareContent.None
        private set

    private var eventListener: MessageAttachmentEventListener? = null
    private val titleView = TextView(context)
    private val textView = TextView(context)

    /** The preview's title and text, which the footer makes open the message they are about. */
    val attachmentPreviewContent: View = LinearLayout(context).apply {
        orientation = VERTICAL
        addView(titleView)
        addView(textView)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.rgb(232, 240, 254))
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleView.setTextColor(Color.rgb(21, 101, 192))
        textView.setTextColor(Color.BLACK)
        // Weight 1 gives the preview all the width the close button leaves, so close stays at the
        // end of the row.
        addView(attachmentPreviewContent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val closeView = TextView(context)
        closeView.setText(R.string.conversation_close_attach)
        closeView.setTextColor(Color.rgb(198, 40, 40))
        closeView.setPadding(padding, padding, padding, padding)
        closeView.setOnClickListener { eventListener?.resetAttachment() }
        addView(closeView)
    }

    fun setEventListener(listener: MessageAttachmentEventListener) {
        eventListener = listener
    }

    fun bindAttachment(content: ShareContent) {
        attachment = content
        titleView.setText(R.string.conversation_attach)
        // The title is always the attach string here, and the text depends on the kind of content.
        // Because this when is an expression, it must cover every kind of ShareContent, so a new
        // kind has to be added here. Several files show their names joined with ", ", so
        // "/a/x.jpg" and "/b/y.png" give "x.jpg, y.png".
        textView.text = when (content) {
            is ShareContent.File -> File(content.path).name
            is ShareContent.MultipleFiles -> content.paths.joinToString { File(it).name }
            is ShareContent.Contact -> content.username
            is ShareContent.Reply -> content.username
            is ShareContent.Track -> content.entry.title
            is ShareContent.GeolocationBroadcast -> context.getString(R.string.conversation_geolocation)
            is ShareContent.GeoPoint -> "${content.latitude}, ${content.longitude}"
            is ShareContent.CydaZoObject -> content.title
            // None leaves an empty text under the attach title.
            ShareContent.None -> ""
        }
    }

    fun clearAttachment() {
        attachment = ShareContent.None
        titleView.text = ""
        textView.text = ""
    }

    /** The preview of the message being edited. */
    fun showPreview() {
        // The attachment and the text stay as they were, so the text shown is whatever an earlier
        // call set.
        titleView.setText(R.string.conversation_edit)
    }

    fun setTextReply(reply: ShareContent.Reply, comment: String) = showReply(reply, comment)

    fun setGeoPointReply(reply: ShareContent.Reply) = showReply(reply, context.getString(R.string.conversation_location))

    fun setContactReply(reply: ShareContent.Reply, userId: String) = showReply(reply, userId)

    fun setGeolocationReply(reply: ShareContent.Reply) = showReply(reply, context.getString(R.string.conversation_geolocation))

    fun setFileReply(reply: ShareContent.Reply, path: String, info: MessageAttachmentInfo?) = showReply(reply, File(path).name)

    fun setMultipleFilesReply(reply: ShareContent.Reply, names: String, info: MessageAttachmentInfo?) = showReply(reply, names)

    fun setCydaZoReply(reply: ShareContent.Reply, symbolId: String) = showReply(reply, symbolId)

    fun setCydaZoListReply(reply: ShareContent.Reply) = showReply(reply, "")

    /**
     * Every reply setter ends here. The reply becomes the attachment, its username becomes the
     * title and the given string becomes the text; setGeoPointReply, for example, shows the
     * location string under the author's name.
     */
    private fun showReply(reply: ShareContent.Reply, text: String) {
        attachment = reply
        titleView.text = reply.username
        textView.text = text
    }
}
