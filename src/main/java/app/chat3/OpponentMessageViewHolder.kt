/*
 * Binds the sender line of rows from other users. Geolocation broadcast rows go to
 * MessageContentView's binder with true as the third argument, where MyMessageViewHolder passes
 * false. Only setSenderInfo and hideSenderInfo change the sender line here, so a recycled row
 * keeps whichever state was set last.
 */
package app.chat3

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

/** A message row of MessageAdapter that another user sent, with the sender's name in group chats. */
class OpponentMessageViewHolder(context: Context, view: View) : MessageContentView(context, view) {

    /**
     * The !! makes construction throw NullPointerException if the layout lacks message_sender.
     */
    private val senderView = view.findViewById<TextView>(R.id.message_sender)!!

    fun setSenderInfo(name: String, userId: String, clickListener: (View) -> Unit) {
        senderView.text = name
        // The user id is kept as the view's tag, so the click handler can read it from the View it
        // receives.
        senderView.tag = userId
        senderView.visibility = View.VISIBLE
        // Each call sets a new listener that wraps clickListener and replaces the previous one.
        senderView.setOnClickListener { clickListener(it) }
    }

    fun hideSenderInfo() {
        // GONE, not INVISIBLE, so the hidden sender line takes no space in the row.
        senderView.visibility = View.GONE
    }

    override fun bindBroadcastMessage(
        coveredMessage: CoveredMessage.GeolocationBroadcast,
        broadcastState: BroadcastGeolocationState,
        mapPreviewClickListener: View.OnClickListener,
        cancelClickListener: View.OnClickListener,
        subscribeClickListener: View.OnClickListener
    ) = bindGeolocationBroadcast(coveredMessage, broadcastState, true, mapPreviewClickListener,
        cancelClickListener, subscribeClickListener)
}
