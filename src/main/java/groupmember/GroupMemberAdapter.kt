/*
 * Fills a BaseAdapter list with one swipeable row per group member, showing the name, online or
 * last-seen status, avatar and optional action buttons. notifyMembersChanged replaces the member
 * list and triggers a rebind. getView reuses a ContactView holder kept in the row's tag and binds
 * the row to swipeBinder, using its position as a string key. Remove, mute and promote buttons are
 * shown and wired only when their listener is set, and each click closes that row's swipe layout
 * before reporting the member id. A content click goes to the transfer listener, and a long press
 * goes to itemLongClickListener with the position.
 */
package groupmember

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.analytics2.InputValidator
import app.analytics2.TimeFormatter
import app.extensions.getLabelOrEmpty
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.listener.ItemClickListener2
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.flow.chats.group.info.member.edit.GroupEditMemberPresenter
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

class GroupMemberAdapter(
    private val context: Context?,
    private var presenter: GroupEditMemberPresenter
) : BaseAdapter() {

    private var members: MutableList<Member> = mutableListOf()
    private var removeListener: ItemClickListener<String>? = null
    private var promoteListener: ItemClickListener<String>? = null
    private var muteListener: ItemClickListener<String>? = null
    private var transferListener: ItemClickListener<String>? = null
    private var itemLongClickListener: ItemClickListener2? = null
    /**
     * One manager serves every row and is keyed by position strings, so the keys used in getView
     * and the close calls in the click handlers must match.
     */
    private val swipeBinder = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    override fun getCount(): Int   = members.size
    override fun getItem(pos: Int) = members[pos]
    /**
     * Ids are positions, so an id does not stay with a member after the list changes.
     */
    override fun getItemId(pos: Int) = pos.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ContactView
        val rowView: View?

        if (convertView == null) {
            rowView = LayoutInflater.from(parent.context)?.inflate(R.layout.item_user_edit, parent, false)
            viewHolder = ContactView(rowView)
            rowView?.tag = viewHolder
        } else {
            // Assumes every recycled row came from this adapter and carries a ContactView tag; any
            // other tag throws ClassCastException.
            viewHolder = convertView.tag as ContactView
            rowView = convertView
        }
        val member = getItem(position)
        // Because binding is by position, after notifyMembersChanged a key refers to whichever
        // member now sits at that index.
        swipeBinder.bindLayout(viewHolder.getSwipeLayout(), position.toString())
        viewHolder.getNameView()?.text = InputValidator.memberDisplayName(member)
        viewHolder.getStatusView()?.run {
            // With a null context the text becomes null in both branches. For an offline member,
            // the presenter's last-seen time is formatted short and placed into the last-online
            // string.
            text = if (presenter.isOnline(member.id))
                this@GroupMemberAdapter.context?.getString(R.string.group_member_online)
            else this@GroupMemberAdapter.context?.let { adapterContext ->
                val time = presenter.getLastSeen(member.id)
                val shortTime = TimeFormatter.formatRelativeShort(time)
                adapterContext.getLabelOrEmpty(R.string.group_member_last_online, shortTime)
            }
        }

        // Each button is made visible and given a click listener only while its listener is set;
        // the lambda captures the position, row and member of this bind.
        removeListener?.run {
            viewHolder.getRemoveButton()?.visibility = View.VISIBLE
            viewHolder.getRemoveButton()?.setOnClickListener { handleRemoveClick(position, rowView, member, it) }
        }

        muteListener?.run {
            viewHolder.getMuteButton()?.visibility   = View.VISIBLE
            viewHolder.getMuteButton()?.setOnClickListener { handleMuteClick(position, rowView, member, it) }
        }

        promoteListener?.run {
            viewHolder.getPromoteButton()?.visibility = View.VISIBLE
            viewHolder.getPromoteButton()?.setOnClickListener { handlePromoteClick(position, rowView, member, it) }
        }

        // The long-press callback gets true from handleItemLongClick, so the press counts as
        // handled whether or not a listener is set.
        swipeBinder.bindView(position.toString(), viewHolder.getContentView()) { handleItemLongClick(rowView, position, it) }
        viewHolder.getContentView()?.setOnClickListener { handleTransferClick(position, rowView, member, it) }

        ImageLoader.loadUserAvatar(parent.context, member.id, viewHolder.getAvatarView())
        // Throws NullPointerException when inflation returned null.
        return rowView!!
    }

    fun setTransferListener(listener: ItemClickListener<String>?)        { this.transferListener = listener }
    fun setMuteListener(listener: ItemClickListener<String>?)            { this.muteListener = listener }
    fun setItemLongClickListener(listener: ItemClickListener2?)          { this.itemLongClickListener = listener }
    fun setRemoveListener(listener: ItemClickListener<String>?)          { this.removeListener = listener }
    fun setPromoteListener(listener: ItemClickListener<String>?)         { this.promoteListener = listener }

    /**
     * A null list leaves the current members in place but still notifies. Otherwise the members
     * are copied into the adapter's own list, so later changes to the passed list are not seen.
     */
    fun notifyMembersChanged(friends: List<Member>?) {
        friends?.apply {
            members.clear()
            this@GroupMemberAdapter.members.addAll(friends)
        }
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's child views once per inflated row; swipeLayoutView is set only when the
     * row's root view is itself a SwipeRevealLayout, and otherwise stays null.
     */
    @Suppress("ASSIGNED_BUT_NEVER_READ_VALUE")
    private class ContactView(view: View?) {
        private var nameView        : TextView?         = null
        private var statusView      : TextView?         = null
        private var contentView     : View?             = null
        private var avatarView      : ImageView?        = null
        private var removeButtonView: View?             = null
        private var promoteButtonView: View?            = null
        private var muteButtonView  : View?             = null
        private var swipeLayoutView : SwipeRevealLayout? = null

        init {
            view?.run {
                contentView      = findViewById(R.id.layout_content)
                nameView         = this.findViewById(R.id.textView_name)
                statusView       = this.findViewById(R.id.textView_status)
                avatarView       = this.findViewById(R.id.avatar_holder)
                removeButtonView = this.findViewById(R.id.button_remove)
                promoteButtonView = this.findViewById(R.id.button_more)
                muteButtonView   = this.findViewById(R.id.button_status)
                (this as? SwipeRevealLayout)?.let { this@ContactView.swipeLayoutView = it }
            }
        }

        fun getStatusView()        : TextView?         = statusView
        fun getAvatarView()        : ImageView?        = avatarView
        fun getContentView()       : View?             = contentView
        fun getPromoteButton()     : View?             = promoteButtonView
        fun getMuteButton()        : View?             = muteButtonView
        fun getRemoveButton()      : View?             = removeButtonView
        fun getSwipeLayout()       : SwipeRevealLayout? = swipeLayoutView
        fun getNameView()          : TextView?         = nameView
    }

    /**
     * Every handler closes the row's swipe layout before calling its listener and then passes the
     * member id; v is not used.
     */
    private fun handleRemoveClick(position: Int, convertView: View?, member: Member, @Suppress("UNUSED_PARAMETER") v: View) {
        swipeBinder.closeLayout(position.toString())
        removeListener?.onItemClick(convertView, member.id)
    }
    private fun handleMuteClick(position: Int, convertView: View?, member: Member, @Suppress("UNUSED_PARAMETER") v: View) {
        swipeBinder.closeLayout(position.toString())
        muteListener?.onItemClick(convertView, member.id)
    }
    private fun handlePromoteClick(position: Int, convertView: View?, member: Member, @Suppress("UNUSED_PARAMETER") v: View) {
        swipeBinder.closeLayout(position.toString())
        promoteListener?.onItemClick(convertView, member.id)
    }
    private fun handleTransferClick(position: Int, convertView: View?, member: Member, @Suppress("UNUSED_PARAMETER") v: View) {
        swipeBinder.closeLayout(position.toString())
        transferListener?.onItemClick(convertView, member.id)
    }
    private fun handleItemLongClick(convertView: View?, position: Int, @Suppress("UNUSED_PARAMETER") v: View): Boolean {
        itemLongClickListener?.onItemLongClick(convertView, position); return true
    }
}
