/*
 * A ListView adapter over ContactRequest rows. getView inflates invite_row only when no recycled
 * view is given, and caches an InviteViewHolder in the view tag. Each bind registers the row's
 * swipe layout and content view with the shared swipeState, keyed by the position as a string. The
 * delete action closes that key's layout and reports the contact's userId to clickListener. A long
 * press on the content goes to longClickListener with the position.
 */
package invites.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.listener.ItemLongClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest
import com.gardavio.artos.milchat.flow.settings.invites.InvitePresenter
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

class InviteAdapter(
  private val context: Context,
  private val presenter: InvitePresenter
) : BaseAdapter() {

  /**
   * setRequests stores the caller's list itself rather than a copy.
   */
  private var requests: List<ContactRequest> = ArrayList()

  private var clickListener: ItemClickListener<String>? = null
  private var longClickListener: ItemLongClickListener? = null

  /**
   * One manager is shared by all rows, so the state of every row is tracked in one place by key.
   */
  private val swipeState = SwipeRevealManager().apply {
    setMutuallyExclusive(true)
    setLongClickSuppressed(false)
  }

  override fun getCount(): Int {
    return requests.size
  }

  /**
   * A null list is ignored and the old rows stay. The adapter does not call notifyDataSetChanged,
   * so the caller must.
   */
  fun setRequests(messages: List<ContactRequest>?) {
    if (messages != null) {
      this.requests = messages
    }
  }

  override fun getItem(i: Int): ContactRequest {
    return requests[i]
  }

  override fun getItemId(i: Int): Long {
    // The id is the position, so ids do not follow a contact when the list changes.
    return i.toLong()
  }

  fun setClickListener(clickListener: ItemClickListener<String>?) {
    this.clickListener = clickListener
  }

  fun setLongClickListener(longClickListener: ItemLongClickListener?) {
    this.longClickListener = longClickListener
  }

  override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
    var view = view
    val contact = getItem(i)
    val holder: InviteViewHolder
    if (view == null) {
      view = LayoutInflater.from(viewGroup.context)
          .inflate(R.layout.invite_row, viewGroup, false)
      holder = InviteViewHolder(view)
      view.tag = holder
    } else {
      holder = view.tag as InviteViewHolder
    }
    // Keys are positions, so the swipe state belongs to the slot, not to the contact, after the
    // data changes.
    swipeState.bindLayout(holder.swipeLayout, i.toString())
    holder.nameView?.text = contact.callName
    holder.avatarView?.visibility = View.VISIBLE

    // Listeners are set again on every bind, capturing this i and contact, so recycled rows never
    // report a previous row.
    holder.deleteButton?.setOnClickListener { v ->
      swipeState.closeLayout(i.toString())
      clickListener?.onItemClick(view, contact.userId)
    }

    swipeState.bindView(
      i.toString(),
      holder.contentView,
      View.OnLongClickListener {
        // Returns false when no listener is set, so the long press is not consumed.
        return@OnLongClickListener longClickListener?.onItemLongClick(view, i) ?: false
      }
    )

    ImageLoader.loadUserAvatar(context, contact.userId, holder.avatarView)

    // view is non-null here because it was either passed in or just inflated.
    return view!!
  }

  /**
   * The fields are nullable because the view and findViewById results are not checked.
   */
  private inner class InviteViewHolder(view: View?) {

    val contentView: View?
    val nameView: TextView?
    val avatarView: ImageView?
    val swipeLayout: SwipeRevealLayout?
    val deleteButton: View?

    init {
      swipeLayout = view?.findViewById(R.id.swipe_layout)
      contentView = view?.findViewById(R.id.data_container)
      nameView = view?.findViewById(R.id.name_view)
      avatarView = view?.findViewById(R.id.avatar)
      deleteButton = view?.findViewById(R.id.delete_action)
    }
  }
}
