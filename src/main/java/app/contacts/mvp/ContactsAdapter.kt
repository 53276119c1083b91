/*
 * Shows a Realm-backed contact list behind a single header row that counts all contacts and the
 * online ones. Adapter positions are shifted by one, so position 0 is the header and contact rows
 * map to dataRealm[position - 1]. Each contact row can be swiped open to show chat, video and edit
 * actions. Tapping the row content requests a call through ContactCallListener, and a long press
 * or any action reports the contact's dradaNixId to the matching ItemClickListener. Swipe state is
 * tracked by a SwipeRevealManager keyed on the row's position string, and every tap closes that
 * row first.
 */
package app.contacts.mvp

import app.extensions.getLabelOrEmpty
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.TimeFormatter
import app.analytics2.isNotSupport
import app.extensions.hide
import app.extensions.setVisible
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.listener.ListAdapterBase
import com.gardavio.artos.dradanix.model.dto.contact.ConnectionState
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import io.realm.OrderedRealmCollection

class ContactsAdapter(
    private val dataRealm: OrderedRealmCollection<Contact>,
    private val context: Context?,
    private val callback: ContactCallListener?
) : ListAdapterBase<Contact, ContactsAdapter.BaseViewHolder>(dataRealm, true) {
    /**
     * These view-type values are what onCreateViewHolder switches on; getItemViewType returns only
     * these two.
     */
    private val headerViewType = 0
    private val contactViewType = 1

    private var isEditEnabled = false
    /**
     * Set by setActionsHidden; when true it hides the edit icon whatever isEditEnabled says.
     */
    private var isEditShown = false
    private var onLongClick: ItemClickListener<String>? = null
    private var onChatClick: ItemClickListener<String>? = null
    private var onVideoClick: ItemClickListener<String>? = null
    private var onEditClick: ItemClickListener<String>? = null

    fun setOnItemLongClickListener(clickListener: ItemClickListener<String>?) {
        onLongClick = clickListener
    }

    fun setOnVideoCallListener(clickListener: ItemClickListener<String>?) {
        onVideoClick = clickListener
    }

    fun setOnChatClickListener(clickListener: ItemClickListener<String>?) {
        onChatClick = clickListener
    }

    fun setOnEditClickListener(clickListener: ItemClickListener<String>?) {
        onEditClick = clickListener
    }

    fun setActionsEnabled(enabled: Boolean) {
        isEditEnabled = enabled
    }

    fun setActionsHidden(isHidden: Boolean) {
        isEditShown = isHidden
    }

    private val mItemManger: SwipeRevealManager = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    /**
     * One extra row for the header, so an empty collection still yields one row and the header
     * reads zero contacts.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    /**
     * The id is the position itself, so a contact's id changes whenever rows above it are inserted
     * or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    private fun isHeaderPosition(position: Int): Boolean = position == 0

    // Position 0 is the header, so contacts are shifted by one
    override fun getItem(index: Int): Contact? = dataRealm[index - 1]

    override fun getItemViewType(position: Int): Int = if (isHeaderPosition(position)) headerViewType else contactViewType

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerViewType -> bindHeader(holder as HeaderViewHolder, position)
            contactViewType -> bindContact(holder as ContactViewHolder, position)
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        // Scans the whole collection on every header bind and counts contacts whose
        // connectionState is the string "CONNECTED".
        val online = dataRealm.count { it.connectionState == "CONNECTED" }
        // itemCount - 1 removes the header row, leaving the number of contacts.
        holder.title?.text = context?.getString(
            R.string.contacts_count,
            itemCount - 1,
            online
        ) ?: ""
    }

    private fun bindContact(holder: ContactViewHolder, position: Int) {
        // If no contact comes back, binding stops and the recycled row keeps its earlier content.
        val contact = getItem(position) ?: return

        // The key is the bound position, and the click handlers below capture that same position
        // to close this row.
        mItemManger.bindLayout(holder.swipeRevealLayout, position.toString())

        // A long click on the content reports the contact's dradaNixId and returns true to consume
        // the event.
        mItemManger.bindView(position.toString(), holder.contactNameLayout
        ) { view: View? ->
            onLongClick?.onItemClick(holder.itemView, contact.dradaNixId)
            true
        }

        holder.contactName?.text = contact.fullName
        // A connected contact shows the online label; any other state shows the offline label
        // built from the relative logout time.
        if (contact.connectionState == ConnectionState.CONNECTED.name) {
            holder.statusText?.text = context?.getString(R.string.contacts_online)
        } else {
            holder.statusText?.text = context?.getLabelOrEmpty(
                R.string.contacts_offline,
                TimeFormatter.formatRelative(contact.logoutTime)
            )
        }

        // 1. Inner Content Click (Role: Start Call)
        holder.contactNameLayout?.setOnClickListener {
            mItemManger.closeLayout(position.toString())
            callback?.onCallRequested(contact.dradaNixId)
        }

        // 2. Swipe Actions
        holder.chatIcon?.setOnClickListener {
            mItemManger.closeLayout(position.toString())
            onChatClick?.onItemClick(holder.itemView, contact.dradaNixId)
        }
        holder.videoCallIcon?.setOnClickListener {
            mItemManger.closeLayout(position.toString())
            onVideoClick?.onItemClick(holder.itemView, contact.dradaNixId)
        }

        // 3. Edit Action
        if (isEditShown) {
            holder.editIcon?.hide()
        } else {
            holder.editIcon?.setVisible(isEditEnabled)
        }

        holder.editIcon?.setOnClickListener {
            mItemManger.closeLayout(position.toString())
            onEditClick?.onItemClick(holder.itemView, contact.dradaNixId)
        }

        // The avatar is requested only when "".isNotSupport() returns true.
        if ("".isNotSupport()) {
            ImageLoader.loadUserAvatar(context, contact.dradaNixId, holder.contactIcon)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder =  when (viewType) {
        contactViewType -> ContactViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_contact, parent, false)
        )

        headerViewType -> HeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_contact_header, parent, false)
        )

        else -> throw IllegalArgumentException("unknown view type")
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContactViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val swipeRevealLayout: SwipeRevealLayout? = itemView as? SwipeRevealLayout

        val contactNameLayout: View? = itemView.findViewById(R.id.contact_item)

        val contactIcon: ImageView? = itemView.findViewById(R.id.contact_icon)

        val contactName: TextView? = itemView.findViewById(R.id.contact_name)

        val statusText: TextView? = itemView.findViewById(R.id.tv_status)

        val chatIcon: View? = itemView.findViewById(R.id.iv_chat)

        val videoCallIcon: View? = itemView.findViewById(R.id.iv_video_call)

        val editIcon: View? = itemView.findViewById(R.id.iv_edit)
    }

    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.title)
    }
}
