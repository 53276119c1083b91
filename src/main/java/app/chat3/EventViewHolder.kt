package app.chat3

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gardavio.artos.milchat.R

/** A chat event row of MessageAdapter (a member joined, a call ended...): its text only. */
class EventViewHolder(context: Context, view: View) : BaseMessageViewHolder(context, view) {

    private val textView = view.findViewById<TextView>(R.id.messageTextView)!!

    fun setText(text: String) {
        textView.text = text
    }

    override fun bindItem() = Unit

    override fun bindExtras() = Unit

    override fun bindSelection() = Unit
}
