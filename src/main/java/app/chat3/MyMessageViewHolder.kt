/*
 * Binds the status line of the user's own message rows. Geolocation broadcast rows go to
 * MessageContentView's shared binder with false as its third argument, where
 * OpponentMessageViewHolder passes true.
 */
package app.chat3

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus

/** The user's own message row of MessageAdapter, with the message's delivery status. */
class MyMessageViewHolder(context: Context, view: View) : MessageContentView(context, view) {

    /**
     * The !! makes construction throw NullPointerException if the row layout has no message_status
     * view.
     */
    private val statusView = view.findViewById<TextView>(R.id.message_status)!!

    fun setMessageStatus(status: MessageStatus) {
        // Both setters make the view visible and neither hides it, so a recycled row keeps it
        // shown.
        statusView.visibility = View.VISIBLE
        // Shows the constant's name in lower case, so a constant named DELIVERED shows as
        // "delivered", with no string resource.
        statusView.text = status.name.lowercase()
    }

    /** A call row has no delivery status. */
    fun showCallView() {
        // Reuses the status view for a call label in place of a delivery status.
        statusView.visibility = View.VISIBLE
        statusView.setText(R.string.conversation_call)
    }

    override fun bindBroadcastMessage(
        coveredMessage: CoveredMessage.GeolocationBroadcast,
        broadcastState: BroadcastGeolocationState,
        mapPreviewClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener,
        subscribeClickListener: View.OnClickListener
    ) = bindGeolocationBroadcast(coveredMessage, broadcastState, false, mapPreviewClickListener,
        cancelClickListener, subscribeClickListener)
}
