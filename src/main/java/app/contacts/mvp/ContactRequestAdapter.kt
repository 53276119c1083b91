/*
 * Supplies rows for a list of contact requests, each a swipeable row with an avatar, a name and
 * accept, decline and third actions. getView inflates a row once, keeps its views in a holder
 * stored as the view tag, and rebinds that holder on every call. One SwipeRevealManager, set to
 * mutually exclusive, serves all rows and tells them apart by a key made from the row position.
 * Taps on the actions close the row through that manager and pass the request's userId to the
 * ContactRequestView, while setRequests and clear swap the whole list and redraw.
 */
package app.contacts.mvp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import app.binding.SwipeItemBinding
import app.extensions.getLayoutInflater
import app.image.ImageLoader
import app.listener.ItemClickListener
class ContactRequestAdapter(
    private val context: Context?,
    private val contactRequestView: ContactRequestView?
) : BaseAdapter() {

    /**
     * Takes the row's views from the binding once, so recycled rows don't look them up again.
     */
    private class Contact(binding: SwipeItemBinding) {

        val swipeLayout: SwipeRevealLayout? = binding.swipeLayout
        val iconView: ImageView? = binding.avatarImage
        val callNameView: TextView? = binding.titleText
        val thirdActionView: View? = binding.contentContainer
        val acceptButton: LinearLayout? = binding.leftAction.root
        val declineButton: LinearLayout? = binding.rightAction.root
    }

    /**
     * getItem, getCount and getView all index this list by position, and only setRequests and
     * clear replace it.
     */
    private var requests = emptyList<ContactRequest>()
    private val swipeState = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    private var itemClickListener: ItemClickListener<Int>? = null

    fun clear() {
        requests = emptyList()
        notifyDataSetChanged()
    }

    override fun getItem(i: Int): ContactRequest = requests[i]

    override fun getCount(): Int = requests.size

    /**
     * Ids are plain positions, so an id follows the slot, not the request, when the list changes.
     */
    override fun getItemId(i: Int): Long = i.toLong()

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: Contact

        // A new row is inflated and tagged with its holder; a recycled row reads the holder back,
        // so the tag must always be a Contact.
        if (convertView == null) {
            val binding = SwipeItemBinding.inflate(
                context!!.getLayoutInflater(),
                parent,
                false
            )
            view = binding.root
            holder = Contact(binding)
            view.setTag(holder)
        } else {
            view = convertView
            holder = convertView.getTag() as Contact
        }

        val item = getItem(i)
        // Position 3 gets the key "3", which names this row in every swipeState call below.
        val key = i.toString()

        // Rebinding on each call moves a recycled layout onto the key of the row it now shows.
        swipeState.bindLayout(holder.swipeLayout, key)

        // The lambda passes the row's position to the item click listener, if one is set, and
        // returns true.
        swipeState.bindView(key, holder.thirdActionView) {
            itemClickListener?.onItemClick(view, i)
            true
        }

        holder.callNameView?.text = item.callName

        // Each listener captures this call's item and key, and is set again on every bind, so a
        // recycled row acts on the request it now shows.
        holder.acceptButton?.setOnClickListener {
            swipeState.closeLayout(key)
            contactRequestView?.acceptContact(item.userId)
        }

        holder.declineButton?.setOnClickListener {
            swipeState.closeLayout(key)
            contactRequestView?.declineContact(item.userId)
        }

        holder.thirdActionView?.setOnClickListener {
            swipeState.closeLayout(key)
            contactRequestView?.onThirdActionRequested(item.userId)
        }

        // The avatar is looked up by userId and drawn into the icon view.
        ImageLoader.loadUserAvatar(parent.context, item.userId, holder.iconView)

        return view
    }

    fun setItemClickListener(listener: ItemClickListener<Int>?) {
        this.itemClickListener = listener
    }

    /**
     * Replaces the list and redraws every row.
     */
    fun setRequests(request: List<ContactRequest>) {
        this.requests = request
        notifyDataSetChanged()
    }
}
