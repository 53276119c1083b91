/*
 * Shows location broadcasts in a RecyclerView, mixing incoming and outgoing rows, each with a live
 * countdown to its stop time. The owner fills the list with setItems, or removes single entries
 * with removeBroadcast. It also supplies a BroadcastingActions callback, which every row button
 * forwards to. getItemViewType picks a view-type code from the item's direction, and
 * onCreateViewHolder inflates the matching layout and holder for that code. onBindViewHolder then
 * casts back to that holder, so these three methods must stay in step. While the adapter is
 * attached to a RecyclerView, a timer refreshes all rows every second; detaching stops it.
 */
package broadcasting

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import databinding.BroadcastListItemBinding
import app.binding.SummaryCardBinding
import app.extensions.getLayoutInflater
import app.extensions.hide
import app.extensions.show
import app.image.ImageLoader
import app.analytics2.TimeFormatter
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class BroadcastingAdapter(private val context: Context) :
    RecyclerView.Adapter<BroadcastingAdapter.BroadcastViewHolder>() {
    /**
     * Callbacks for row buttons; every click goes through a nullable reference, so clicks do
     * nothing until setActions is called.
     */
    interface BroadcastingActions {
        fun stopBroadcasting(senderId: String)
        fun openChat(item: BroadcastingItem)
        fun showOnMap(item: BroadcastingItem)
        fun openProfile(senderId: String)
        fun removeItem(item: BroadcastingItem)
    }

    enum class BroadcastType {
        INCOMING,
        OUTGOING
    }

    /**
     * Adapter-owned list; setItems and clear change it in place rather than keeping the caller's
     * list.
     */
    private var items = mutableListOf<BroadcastingItem>()
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val incomingViewType = 1
    private val outgoingViewType = 0
    /**
     * Main-thread handler, needed because Timer tasks run on the timer's own background thread,
     * while adapter notifications must happen on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private var timer: Timer? = null
    private var actions: BroadcastingActions? = null

    data class BroadcastingItem(
        val senderId: String,
        val broadcastType: BroadcastType,
        val chatId: Int,
        val isDestinationGroup: Boolean,
        val stopTime: Long,
        val chatDestinationName: String?,
        val userSenderName: String
    )

    /**
     * Removes the first row whose senderId and chatId both match; direction is not compared. With
     * no match, nothing changes and no refresh is sent.
     */
    fun removeBroadcast(broadcast: GeolocationBroadcastData) {
        items.find {
            it.senderId == broadcast.senderId && it.chatId == broadcast.chatId
        }?.let {
            items.remove(it)
            notifyDataSetChanged()
        }
    }

    fun setActions(actions: BroadcastingActions) {
        this.actions = actions
    }

    /**
     * Replaces all rows with a copy of the given list; null leaves the list empty.
     */
    fun setItems(items: List<BroadcastingItem>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    open class BroadcastViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each view is looked up by id and is null when the inflated layout lacks that id; binding
     * skips null views through safe calls.
     */
    class IncomingViewHolder(view: View) : BroadcastViewHolder(view) {
        val avatarView: ImageView? = view.findViewById(R.id.avatar_image_view)
        val nameText: TextView? = view.findViewById(R.id.name_text_view)
        val destinationText: TextView? = view.findViewById(R.id.destination_text)
        val timeText: TextView? = view.findViewById(R.id.time_text_view)
        val chatButton: View? = view.findViewById(R.id.open_button)
        val stopButton: View? = view.findViewById(R.id.stop_sending_button)
        val removeButton: View? = view.findViewById(R.id.remove_button)
    }

    /**
     * The remove button here is looked up under delete_button, not remove_button as in incoming
     * rows.
     */
    class OutgoingViewHolder(view: View) : BroadcastViewHolder(view) {
        val timeText: TextView? = view.findViewById(R.id.time_text_view)
        val destinationText: TextView? = view.findViewById(R.id.destination_text)
        val openButton: View? = view.findViewById(R.id.open_button)
        val removeButton: View? = view.findViewById(R.id.delete_button)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Rebinds every second so the remaining times stay current
        timer = Timer()
        // Delay 0 and period 1000 ms: the first refresh comes right away, then one follows each
        // second.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    notifyDataSetChanged()
                }
            }
        }, 0, 1000)
    }

    /**
     * Cancelling stops further ticks, purge drops the cancelled task from the timer's queue, and
     * nulling lets the next attach start a fresh timer.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun getItem(position: Int): BroadcastingItem {
        return items[position]
    }

    /**
     * Ids are just positions, so an item's id changes when rows before it are removed.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount(): Int = items.size

    /**
     * OUTGOING maps to code 0; any other type, meaning INCOMING, maps to code 1.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position).broadcastType == BroadcastType.OUTGOING) {
        outgoingViewType
    } else {
        incomingViewType
    }

    override fun onBindViewHolder(viewHolder: BroadcastViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder builds an IncomingViewHolder only for the
        // incoming code; any other code is not bound here.
        when (viewHolder.itemViewType) {
            incomingViewType -> bindIncomingViewHolder(viewHolder as IncomingViewHolder, position)
            outgoingViewType -> bindOutgoingViewHolder(viewHolder as OutgoingViewHolder, position)
        }
    }

    private fun bindOutgoingViewHolder(viewHolder: OutgoingViewHolder, position: Int) {
        val item = getItem(position)
        // A recycled row may have been hidden earlier, so the non-null branch shows the text
        // again.
        if (item.chatDestinationName == null) {
            viewHolder.destinationText?.hide()
        } else {
            viewHolder.destinationText?.text = HtmlCompat.fromHtml(context.getString(R.string.broadcast_to, item.chatDestinationName), HtmlCompat.FROM_HTML_MODE_LEGACY)
            viewHolder.destinationText?.show()
        }
        // Remaining time in milliseconds, recomputed on each bind: with stopTime 90,000 ms after
        // now the formatter gets 90000, then about 89000 on the next tick.
        viewHolder.timeText?.text = TimeFormatter.formatDuration(item.stopTime - Date().time)
        // Listeners capture the item bound now, and each rebind replaces them, so they follow the
        // row's current item.
        viewHolder.removeButton?.setOnClickListener { actions?.removeItem(item) }
        viewHolder.openButton?.setOnClickListener { actions?.showOnMap(item) }
    }

    private fun bindIncomingViewHolder(viewHolder: IncomingViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.nameText?.text = item.userSenderName
        // Group chats insert chatDestinationName into the text; one-to-one chats use a fixed
        // string with no argument.
        viewHolder.destinationText?.text = if (item.isDestinationGroup) {
            HtmlCompat.fromHtml(context.getString(R.string.from_group_dialog, item.chatDestinationName), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(context.getString(R.string.from_single_dialog), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        ImageLoader.loadUserAvatar(context, item.senderId, viewHolder.avatarView)
        viewHolder.timeText?.text = TimeFormatter.formatDuration(item.stopTime - Date().time)
        viewHolder.avatarView?.setOnClickListener { actions?.openProfile(item.senderId) }
        viewHolder.chatButton?.setOnClickListener { actions?.openChat(item) }
        viewHolder.removeButton?.setOnClickListener { actions?.removeItem(item) }
        // Stop passes only the senderId, while the chat and remove buttons pass the whole item.
        viewHolder.stopButton?.setOnClickListener { actions?.stopBroadcasting(item.senderId) }
    }

    /**
     * Incoming rows use the summary card layout and outgoing rows the broadcast list item layout;
     * an unknown code falls back to the outgoing layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BroadcastViewHolder {
        return when (viewType) {
            incomingViewType -> IncomingViewHolder(
                SummaryCardBinding.inflate(getLayoutInflater(context), parent, false).root
            )
            outgoingViewType -> OutgoingViewHolder(
                BroadcastListItemBinding.inflate(getLayoutInflater(context), parent, false).root
            )
            else -> OutgoingViewHolder(
                BroadcastListItemBinding.inflate(
                    getLayoutInflater(context), parent, false
                ).root
            )
        }
    }
}
