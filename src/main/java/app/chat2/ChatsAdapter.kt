/*
 * Binds a Realm-backed list of chats into swipeable rows. Each row shows a title, avatar,
 * last-message preview, time, unread count or delivery status, and pin and notification markers,
 * with pin, unpin, delete and open buttons in the swipe area. onBindViewHolder takes the chat from
 * getItem and picks its last message. It then branches on chat type (dialog or group) to fill the
 * title, preview, avatar and tap handling, and finishes with state common to both types. User
 * actions leave through nullable ItemClickListener properties that the owner sets, while the
 * presenter answers questions about ids, names, notification settings and blocking. Swipe state
 * lives in one SwipeRevealManager keyed by the position string, and every handler except the
 * dialog long click closes its row's layout before calling out.
 */
package app.chat2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ListAdapterBase
import app.analytics2.TimeFormatter
import app.extensions.truncate
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.notification.NotificationRepository
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.flow.chats.ChatsPresenter
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.model.chat.call.CallInfo
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import io.realm.OrderedRealmCollection

/**
 * Rows are looked up by index in the given collection, so positions passed to getItem must stay
 * within its size.
 */
class ChatsAdapter(private val context: Context?,
                   chats: OrderedRealmCollection<Chat>,
                   private var presenter: ChatsPresenter) : ListAdapterBase<Chat, ChatsAdapter.ChatViewHolder>(chats, true) {

    /**
     * Long-press callback for group rows; dialogLongClickAction below serves dialog rows instead.
     */
    var longClickAction: ItemClickListener<Chat?>? = null
    var dialogLongClickAction: ItemClickListener<Chat?>? = null
    var groupClickAction: ItemClickListener<Int?>? = null
    /**
     * Receives the chat id paired with whether the opponent id is empty, so the receiver can tell
     * unknown users apart.
     */
    var opponentClickAction: ItemClickListener<Pair<Int?, Boolean>?>? = null
    var chatClickAction: ItemClickListener<Chat?>? = null
    /**
     * pinAction, unpinAction and deleteAction receive only the chat id, not the Chat object.
     */
    var pinAction: ItemClickListener<Int?>? = null
    var unpinAction: ItemClickListener<Int?>? = null
    var deleteAction: ItemClickListener<Int?>? = null
    /**
     * Same collection handed to the base class; getItem reads from this reference directly.
     */
    private val chats: OrderedRealmCollection<Chat>
    /**
     * Swipe state is tracked under the position string, the same key used by bindLayout, bindView
     * and closeLayout during binding.
     */
    private val swipeManager = SwipeRevealManager()
    // Fallback used when a chat has no messages
    private val emptyMessage = ChatMessage(content = "")

    /**
     * Configures the swipe manager once, before any row is bound.
     */
    init {
        this.chats = chats
        with(swipeManager) {
            setMutuallyExclusive(true)
            setLongClickSuppressed(false)
        }
    }

    /**
     * Clears any running animation first, so a recycled icon left spinning by the pending branch
     * stops before a new status is shown. Only ENCRYPTED changes visibility, hiding the icon.
     * Every other status leaves visibility alone, so the caller must make the icon visible itself.
     */
    private fun updateStatusIcon(view: ImageView?, status: MessageStatus) {
        view?.run {
            clearAnimation()
            when (status) {
                MessageStatus.DELIVERY -> setImageResource(R.drawable.ic_status_delivered)
                MessageStatus.ENCRYPTED -> visibility = View.GONE
                MessageStatus.READ -> setImageResource(R.drawable.ic_status_read)
                MessageStatus.WAIT -> setImageResource(R.drawable.ic_status_wait)
                MessageStatus.KEY -> setImageResource(R.drawable.ic_status_key)
                MessageStatus.ERROR -> setImageResource(R.drawable.ic_status_error)
                else -> {
                    setImageResource(R.drawable.ic_status_sending)
                    // Pending state: rotates 0 to 360 degrees around the icon's centre every 700
                    // ms, looping forever at constant speed until clearAnimation() is called.
                    val rotation = RotateAnimation(0f, 360f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                    rotation.interpolator = LinearInterpolator()
                    rotation.repeatCount = Animation.INFINITE
                    rotation.duration = 700
                    startAnimation(rotation)
                }
            }
        }
    }

    /**
     * Reads straight from the Realm collection, so the row reflects the chat's live state at bind
     * time.
     */
    override fun getItem(position: Int): Chat {
        return chats[position]
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = getItem(position)
        // Ties this row's swipe layout to its position key; the handlers below close it under the
        // same key.
        swipeManager.bindLayout(holder.swipeLayout, position.toString())
        // Realm's last(default) returns emptyMessage for an empty list instead of throwing. A chat
        // without messages therefore still flows through the preview branches with blank content.
        val message = chat.messages.last(emptyMessage)
        val commentStr = message?.getComment()
        var substringComment: String? = null
        if (message != null && commentStr != null) {
            // Only the truncated form of the comment is shown for text messages; reply previews
            // below use the covered message's comment untruncated.
            substringComment = commentStr.truncate()
        }
        // Chat types are stored as enum ordinals, so they are compared as Ints.
        if (chat.chatType == ChatType.DIALOG.ordinal) {
            holder.titleView?.text = if (presenter.isEmptyId(chat.opponent.dradaNixId)) context?.getString(R.string.unknown_user) else chat.opponent.fullName
            if (message != null) {
                holder.dateView?.text = TimeFormatter.formatRelativeShort(message.date)
                if (message.type == MessageType.TEXT.ordinal) {
                    if (message.status != MessageStatus.EVENT.ordinal) {
                        // An empty userId marks the message as the current user's; the group
                        // branch labels such messages from_you. Here the "from you" prefix is
                        // added only when the opponent is known.
                        if (presenter.isEmptyId(message.userId)) {
                            holder.commentView?.text = (if (presenter.isEmptyId(chat.opponent.dradaNixId)) substringComment else context?.getString(R.string.from_you) + ": " + substringComment)
                        } else {
                            holder.commentView?.text = substringComment
                        }
                    } else {
                        holder.commentView?.text = substringComment
                    }
                }
                // These type checks are independent ifs, but a message has a single type, so at
                // most one of them sets the preview.
                if (message.type == MessageType.REPLY.ordinal) {
                    val msg = message.getReplyCoveredMessage()
                    if (msg != null) {
                        if (presenter.isEmptyId(message.userId)) {
                            var comment = msg.comment
                            if (!presenter.isEmptyId(chat.opponent.dradaNixId)) {
                                comment = context?.getString(R.string.from_you) + ": " + comment
                            }
                            holder.commentView?.text = comment
                        } else {
                            holder.commentView?.text = msg.comment
                        }
                    }
                }
                if (message.type == MessageType.IMAGE.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.image)
                }
                if (message.type == MessageType.FILE.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.file)
                }
                if (message.type == MessageType.CYDAZO_OBJECT.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.cydazo_object)
                }
                if (message.type == MessageType.CYDAZO_OBJECT_LIST.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.cydazo_object_list)
                }
                if (message.type == MessageType.CONTACT.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.contact)
                }
                if (message.type == MessageType.GEOLOCATION_POINT.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.geolocation_point)
                }
                if (message.type == MessageType.GEOLOCATION_BROADCAST.ordinal) {
                    holder.commentView?.text = context?.getString(R.string.geolocation_broadcast)
                }
                // The direction label is written first and then overwritten for missed calls. For
                // example, an INCOMING call with action MISSED ends up showing the missed string,
                // not incoming.
                if (message.type == MessageType.CALL.ordinal) {
                    val msg = message.getCallCoveredMessage()
                    if (msg != null) {
                        val info = msg.info
                        if (info != null) {
                            if (info.type == CallInfo.Type.INCOMING.ordinal) {
                                holder.commentView?.text = context?.getString(R.string.incoming)
                                if (info.action == CallInfo.Action.MISSED.ordinal) {
                                    holder.commentView?.text = context?.getString(R.string.missed)
                                }
                            } else if (info.type == CallInfo.Type.OUTGOING.ordinal) {
                                holder.commentView?.text = context?.getString(R.string.outgoing)
                                if (info.action == CallInfo.Action.MISSED.ordinal) {
                                    holder.commentView?.text = context?.getString(R.string.missed)
                                }
                            }
                        }
                    }
                }
                // An encrypted last message hides the preview text and shows the encryption icon.
                // Both views are set in each case, because a recycled row may carry the opposite
                // state.
                if (message.status == MessageStatus.ENCRYPTED.ordinal) {
                    holder.encryptionIcon?.visibility = View.VISIBLE
                    holder.commentView?.visibility = View.GONE
                } else {
                    holder.encryptionIcon?.visibility = View.GONE
                    holder.commentView?.visibility = View.VISIBLE
                }
            }
            // An empty opponent id gets the fixed empty-user avatar instead of a load by id.
            if (presenter.isEmptyId(chat.opponent.dradaNixId)) {
                holder.avatarView?.setImageResource(R.drawable.ic_avatar_empty_user)
            } else {
                ImageLoader.loadUserAvatar(context, chat.opponent.dradaNixId, holder.avatarView)
            }
            // Returning true consumes the long press. Unlike the group branch, this handler leaves
            // the swipe layout as it is.
            swipeManager.bindView(position.toString(), holder.clickableArea, OnLongClickListener {
                dialogLongClickAction?.onItemClick(holder.itemView, chat)
                true
            })
            holder.clickableArea?.setOnClickListener {
                swipeManager.closeLayout(position.toString())
                opponentClickAction?.onItemClick(holder.itemView, Pair(chat.chatId, presenter.isEmptyId(chat.opponent.dradaNixId)))
            }
        } else if (chat.chatType == ChatType.GROUP.ordinal) {
            // A group counts as deleted when it is blocked and its title equals its id as text.
            // For example, groupId 42 with title "42" and blocked=true shows group_is_deleted.
            if (chat.groupId.toString() == chat.title && chat.blocked) {
                holder.titleView?.text = context?.getString(R.string.group_is_deleted)
            } else {
                holder.titleView?.text = chat.title
            }
            if (message != null) {
                holder.dateView?.text = TimeFormatter.formatRelativeShort(message.date)
                if (message.type == MessageType.TEXT.ordinal) {
                    // In groups every text preview is prefixed with the author's name, or from_you
                    // for the user's own messages, except EVENT messages, which show the bare
                    // text.
                    var author = context?.getString(R.string.from_you)
                    if (!presenter.isEmptyId(message.userId)) {
                        author = presenter.getNameOf(message.userId)
                    }
                    var comment = substringComment
                    if (message.status != MessageStatus.EVENT.ordinal) {
                        comment = author + ": " + substringComment
                    }
                    holder.commentView?.text = comment
                } else if (message.type == MessageType.REPLY.ordinal) {
                    val msg = message.getReplyCoveredMessage()
                    if (msg != null) {
                        var author = context?.getString(R.string.from_you)
                        if (!presenter.isEmptyId(message.userId)) {
                            author = presenter.getNameOf(message.userId)
                        }
                        var comment = msg.comment
                        if (message.status != MessageStatus.EVENT.ordinal) {
                            comment = author + ": " + msg.comment
                        }
                        holder.commentView?.text = comment
                    }
                } else {
                    var author = context?.getString(R.string.from_you)
                    if (!presenter.isEmptyId(message.userId)) {
                        author = presenter.getNameOf(message.userId)
                    }
                    // Starts empty, so a group message of a type not handled below shows a blank
                    // preview.
                    var comment: String? = ""
                    if (message.type == MessageType.IMAGE.ordinal) {
                        comment = context?.getString(R.string.image)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.FILE.ordinal) {
                        comment = context?.getString(R.string.file)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.CONTACT.ordinal) {
                        comment = context?.getString(R.string.contact)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.CYDAZO_OBJECT.ordinal) {
                        comment = context?.getString(R.string.cydazo_object)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.CYDAZO_OBJECT_LIST.ordinal) {
                        comment = context?.getString(R.string.cydazo_object_list)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.GEOLOCATION_POINT.ordinal) {
                        comment = context?.getString(R.string.geolocation_point)
                        comment = "$author: $comment"
                    }
                    if (message.type == MessageType.GEOLOCATION_BROADCAST.ordinal) {
                        comment = context?.getString(R.string.geolocation_broadcast)
                        comment = "$author: $comment"
                    }
                    holder.commentView?.text = comment
                }
                if (message.status == MessageStatus.ENCRYPTED.ordinal) {
                    holder.encryptionIcon?.visibility = View.VISIBLE
                    holder.commentView?.visibility = View.GONE
                } else {
                    holder.encryptionIcon?.visibility = View.GONE
                    holder.commentView?.visibility = View.VISIBLE
                }
            }
            // Group avatars always go through the forced loader with a placeholder, whatever the
            // message state.
            ImageLoader.loadGroupAvatarForced(context, chat.groupId, holder.avatarView, R.drawable.ic_group_avatar_placeholder)
            swipeManager.bindView(position.toString(), holder.clickableArea, OnLongClickListener {
                swipeManager.closeLayout(position.toString())
                longClickAction?.onItemClick(holder.itemView, chat)
                true
            })
            holder.clickableArea?.setOnClickListener {
                swipeManager.closeLayout(position.toString())
                groupClickAction?.onItemClick(holder.itemView, chat.chatId)
            }
        }
        // Replaces whatever CharSequence was set above with its plain String form.
        holder.commentView?.text = holder.commentView?.text.toString()
        // Pinned rows show the pin marker and offer unpin; unpinned rows offer pin. All three
        // views are set in each case, because onViewRecycled makes them all visible.
        if (chat.pinned) {
            holder.pinIcon?.visibility = View.VISIBLE
            holder.pinButton?.visibility = View.GONE
            holder.unpinButton?.visibility = View.VISIBLE
            holder.unpinButton?.setOnClickListener {
                // Swapping in an empty listener makes repeated taps do nothing until the row is
                // bound again, so the callback fires once per bind.
                holder.unpinButton?.setOnClickListener { }
                swipeManager.closeLayout(position.toString())
                unpinAction?.onItemClick(holder.itemView, chat.chatId)
            }
        } else {
            holder.pinIcon?.visibility = View.GONE
            holder.pinButton?.visibility = View.VISIBLE
            holder.unpinButton?.visibility = View.GONE
            holder.pinButton?.setOnClickListener {
                holder.pinButton?.setOnClickListener { }
                swipeManager.closeLayout(position.toString())
                pinAction?.onItemClick(holder.itemView, chat.chatId)
            }
        }
        // The flag marker follows the presenter's current notification settings for this chat.
        if (NotificationRepository.isChatNotified(presenter.getNotificationSettings(), chat)) {
            holder.flagIcon?.visibility = View.VISIBLE
        } else {
            holder.flagIcon?.visibility = View.GONE
        }
        // Empty chats get blank date, preview and count, overriding anything the type branches
        // wrote from emptyMessage.
        if (chat.messages.isEmpty()) {
            holder.dateView?.text = ""
            holder.commentView?.text = ""
            holder.freshCountView?.text = ""
            holder.messageStatusIcon?.visibility = View.GONE
        }
        // EVENT messages never show a count or a status icon, although an unread count further
        // down can still bring the icon back.
        if (chat.messages.isEmpty() || message != null && message.status == MessageStatus.EVENT.ordinal) {
            holder.freshCountView?.text = ""
            holder.messageStatusIcon?.visibility = View.GONE
        }
        // An unread count takes precedence over delivery status. clearAnimation stops a pending
        // spinner left on a recycled view. For example, freshForMeMsg = 3 shows "3" with the
        // unread icon, whatever the last message's status is.
        if (chat.freshForMeMsg > 0) {
            holder.messageStatusIcon?.clearAnimation()
            holder.freshCountView?.text = chat.freshForMeMsg.toString()
            holder.messageStatusIcon?.visibility = View.VISIBLE
            holder.messageStatusIcon?.setImageResource(R.drawable.ic_status_unread)
        } else if (!chat.messages.isEmpty()) {
            holder.freshCountView?.text = ""
            // Made visible here because updateStatusIcon never sets VISIBLE, only GONE for
            // ENCRYPTED.
            holder.messageStatusIcon?.visibility = View.VISIBLE
            if (message != null) {
                if (message.status != MessageStatus.EVENT.ordinal) {
                    updateStatusIcon(holder.messageStatusIcon, message.getMessageStatus())
                } else {
                    holder.messageStatusIcon?.visibility = View.GONE
                }
            }
        }
        // Dialogs and blocked groups get the open-chat button; other groups get the open-dialog
        // button. Both buttons call chatClickAction with the whole Chat.
        if (chat.isNotGroup() || presenter.isChatBlocked(chat)) {
            holder.openDialogButton?.visibility = View.GONE
            // Shown again: the row may have been bound to a group before (a pin or delete moves the chats).
            holder.openChatButton?.visibility = View.VISIBLE
            holder.openChatButton?.setOnClickListener {
                swipeManager.closeLayout(position.toString())
                chatClickAction?.onItemClick(holder.itemView, chat)
            }
        } else {
            holder.openChatButton?.visibility = View.GONE
            holder.openDialogButton?.visibility = View.VISIBLE
            holder.openDialogButton?.setOnClickListener {
                swipeManager.closeLayout(position.toString())
                chatClickAction?.onItemClick(holder.itemView, chat)
            }
        }
        // The delete button is not cached in the holder, so it is looked up on each bind; if the
        // layout lacks it, nothing is wired.
        holder.itemView.findViewById<View>(R.id.deleteButton)?.setOnClickListener {
            swipeManager.closeLayout(position.toString())
            deleteAction?.onItemClick(holder.itemView, chat.chatId)
        }
    }

    /**
     * Ids equal positions, so a chat's id changes whenever it moves in the list, for example after
     * pinning or deleting.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflated against the parent for correct layout params, but not attached; RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_chat, parent, false)
        return ChatViewHolder(view)
    }

    /**
     * Resets the three pin-related views to visible before the holder is reused; onBindViewHolder
     * then hides whichever ones the chat's pinned state excludes.
     */
    override fun onViewRecycled(holder: ChatViewHolder) {
        holder.pinIcon?.visibility = View.VISIBLE
        holder.pinButton?.visibility = View.VISIBLE
        holder.unpinButton?.visibility = View.VISIBLE
        super.onViewRecycled(holder)
    }

    /**
     * Looks each view up once per holder. Every field is nullable, so the adapter reaches them
     * only through safe calls, and an id missing from the layout skips that part of binding.
     */
    open class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.chatTitleField)
        val commentView: TextView? = view.findViewById(R.id.chatLastMessageField)
        val encryptionIcon: ImageView? = view.findViewById(R.id.chatEncryptionIcon)
        val flagIcon: ImageView? = view.findViewById(R.id.flagIcon)
        val pinIcon: ImageView? = view.findViewById(R.id.pinIcon)
        val avatarView: ImageView? = view.findViewById(R.id.chatAvatarView)
        val freshCountView: TextView? = view.findViewById(R.id.chatNotReadCountField)
        val messageStatusIcon: ImageView? = view.findViewById(R.id.chatLastMessageStatusIcon)
        val clickableArea: View? = view.findViewById(R.id.clickableArea)

        /**
         * Handed to the swipe manager on each bind, under the row's position key.
         */
        val swipeLayout: SwipeRevealLayout? = view.findViewById(R.id.swipeBorder)
        val pinButton: View? = view.findViewById(R.id.pinButton)
        val unpinButton: View? = view.findViewById(R.id.unpinButton)
        val openChatButton: View? = view.findViewById(R.id.openChatButton)
        /**
         * Looked up by the chatPickButton id and shown only for group chats that are not blocked.
         */
        val openDialogButton: View? = view.findViewById(R.id.chatPickButton)

        /**
         * Receives the relative short time of the last message, or an empty string when the chat
         * has no messages.
         */
        val dateView: TextView? = view.findViewById(R.id.lastChatEventTime)
    }
}
