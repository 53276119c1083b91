/*
 * Binds layer members to swipeable rows in a RecyclerView. Each row shows a name, a subtitle that
 * reads either "you" or a last-online time, an avatar, and up to four action buttons. Callers
 * register listeners and then supply data with setMembers. A button appears only if its listener
 * was set when the row was bound, because the setters do not refresh rows. Action taps close the
 * member's swipe layout in the shared manager before forwarding the member id. Plain and long taps
 * forward the id without touching swipe state.
 */
package dordenex

import app.extensions.getLabelOrEmpty
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.InputValidator
import app.analytics2.TimeFormatter
import app.image.ImageLoader
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.flow.map.layers.info.member.edit.LayerEditMemberPresenter
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

class LayerMemberAdapter(private val context: Context?,
                         private var presenter: LayerEditMemberPresenter) : RecyclerView.Adapter<LayerMemberAdapter.MemberViewHolder>() {

    /**
     * Replaced as a whole by setMembers; the positions passed to onBindViewHolder index into this
     * list.
     */
    private var members: List<LayerMember> = listOf()
    private var onFirstActionListener: ItemClickListener<String>? = null
    private var onSecondActionListener: ItemClickListener<String>? = null
    private var onThirdActionListener: ItemClickListener<String>? = null
    private var onFourthActionListener: ItemClickListener<String>? = null
    private var onItemClickListener: ItemClickListener<String>? = null
    private var onItemLongClickListener: ItemClickListener<String>? = null
    /**
     * One manager is shared by every row and configured once at construction, so swipe state
     * outlives individual view holders.
     */
    private val swipeState: SwipeRevealManager = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    /**
     * Like every listener setter here, this affects only rows bound afterwards. Rows already on
     * screen keep their button visibility until they are rebound.
     */
    fun setSecondActionListener(listener: ItemClickListener<String>?) {
        onSecondActionListener = listener
    }

    fun setItemClickListener(listener: ItemClickListener<String>?) {
        onItemClickListener = listener
    }

    fun setThirdActionListener(listener: ItemClickListener<String>?) {
        onThirdActionListener = listener
    }

    fun setItemLongClickListener(listener: ItemClickListener<String>?) {
        onItemLongClickListener = listener
    }

    fun setFourthActionListener(listener: ItemClickListener<String>?) {
        onFourthActionListener = listener
    }

    fun setFirstActionListener(listener: ItemClickListener<String>?) {
        onFirstActionListener = listener
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        // The swipe state is keyed by member id, not row position, so after setMembers an open or
        // closed state stays with the member, wherever it now sits.
        swipeState.bindLayout(holder.swipeLayout, member.id)

        // The display name comes from the member object. The subtitle asks the presenter whether
        // this is the current user and when the member was last seen.
        holder.titleView?.text = InputValidator.layerMemberDisplayName(member)
        // With a null context both branches give null, which leaves the subtitle empty.
        holder.subtitleView?.text = if (presenter.isCurrentUser(member.id)) {
            context?.getString(R.string.you)
        } else {
            context?.getLabelOrEmpty(R.string.last_online, TimeFormatter.formatRelativeShort(presenter.lastSeenOf(member.id)))
        }

        // Visibility is set in both branches because holders are recycled. Without the else, a
        // button from a previous row's bind could stay visible.
        if (onFirstActionListener != null) {
            holder.firstActionView?.visibility = View.VISIBLE
            holder.firstActionView?.setOnClickListener { view ->
                handleFirstActionClick(position, holder, member, view)
            }
        } else {
            holder.firstActionView?.visibility = View.GONE
        }

        if (onSecondActionListener != null) {
            holder.secondActionView?.visibility = View.VISIBLE
            holder.secondActionView?.setOnClickListener { view ->
                handleSecondActionClick(position, holder, member, view)
            }
        } else {
            holder.secondActionView?.visibility = View.GONE
        }

        if (onThirdActionListener != null) {
            holder.thirdActionView?.visibility = View.VISIBLE
            holder.thirdActionView?.setOnClickListener { view ->
                handleThirdActionClick(position, holder, member, view)
            }
        } else {
            holder.thirdActionView?.visibility = View.GONE
        }

        if (onFourthActionListener != null) {
            holder.fourthActionView?.visibility = View.VISIBLE
            holder.fourthActionView?.setOnClickListener { view ->
                handleFourthActionClick(position, holder, member, view)
            }
        } else {
            holder.fourthActionView?.visibility = View.GONE
        }

        // Set on every bind, so with no item listener a tap does nothing.
        holder.contentView?.setOnClickListener { view -> handleItemClick(holder, member, view) }
        // Attached only when a long-click listener exists.
        if (onItemLongClickListener != null) {
            holder.contentView?.setOnLongClickListener { view -> handleItemLongClick(holder, member, view) }
        }

        // The avatar is looked up by member id.
        ImageLoader.loadUserAvatar(context, member.id, holder.avatarView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false)
        return MemberViewHolder(view)
    }

    /**
     * The list is stored as given, not copied, and every row is rebound.
     */
    fun setMembers(newMembers: List<LayerMember>) {
        this.members = newMembers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = members.size

    private fun handleFirstActionClick(position: Int, holder: MemberViewHolder, member: LayerMember, view: View) {
        // Closes this member's row in the shared manager before the listener runs.
        swipeState.closeLayout(member.id)
        onFirstActionListener?.onItemClick(holder.itemView, member.id)
    }

    private fun handleSecondActionClick(position: Int, holder: MemberViewHolder, member: LayerMember, view: View) {
        swipeState.closeLayout(member.id)
        onSecondActionListener?.onItemClick(holder.itemView, member.id)
    }

    private fun handleThirdActionClick(position: Int, holder: MemberViewHolder, member: LayerMember, view: View) {
        swipeState.closeLayout(member.id)
        onThirdActionListener?.onItemClick(holder.itemView, member.id)
    }

    private fun handleFourthActionClick(position: Int, holder: MemberViewHolder, member: LayerMember, view: View) {
        swipeState.closeLayout(member.id)
        onFourthActionListener?.onItemClick(holder.itemView, member.id)
    }

    private fun handleItemClick(holder: MemberViewHolder, member: LayerMember, view: View) {
        onItemClickListener?.onItemClick(holder.itemView, member.id)
    }

    private fun handleItemLongClick(holder: MemberViewHolder, member: LayerMember, view: View): Boolean {
        onItemLongClickListener?.onItemClick(holder.itemView, member.id)
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }

    /**
     * Looks up each child once per holder. Any id missing from the layout gives null, which is why
     * binding uses safe calls.
     */
    inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView = view.findViewById<View>(R.id.contentView)
        val titleView = view.findViewById<TextView>(R.id.itemTitleTextView)
        val subtitleView = view.findViewById<TextView>(R.id.itemSubtitleTextView)
        val avatarView = view.findViewById<ImageView>(R.id.logoImageView)
        val secondActionView = view.findViewById<View>(R.id.secondActionImageView)
        val thirdActionView = view.findViewById<View>(R.id.thirdActionImageView)
        val fourthActionView = view.findViewById<View>(R.id.fourthActionImageView)
        val firstActionView = view.findViewById<View>(R.id.firstActionImageView)
        /**
         * Null when the inflated root is not a SwipeRevealLayout.
         */
        val swipeLayout: SwipeRevealLayout? = view as? SwipeRevealLayout
    }

}
