/*
 * Binds each archived chat from a live Realm collection into a row view holder borrowed from
 * ChatsAdapter, filling title, avatar, last-message preview, date, encryption icon and
 * notification flag. On every bind, the row's swipe layout is registered with one shared
 * SwipeRevealManager under the position as a string key. Each click handler closes that layout,
 * except the long click, and then forwards to one of five optional listeners. The listeners are
 * set after construction; a click that arrives before its setter is called is dropped. Pin
 * controls are hidden on every bind.
 */
package app.chat.archive

import app.listener.ListAdapterBase
import app.analytics2.TimeFormatter
import app.chat2.ChatsAdapter
import app.extensions.truncate
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.notification.NotificationRepository

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.flow.chats.archive.ChatArchivePresenter
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.realm.OrderedRealmCollection

class ChatArchiveAdapter(
        private val context: Context?,
        val chats: OrderedRealmCollection<Chat>,
        private var presenter: ChatArchivePresenter) : ListAdapterBase<Chat, ChatsAdapter.ChatViewHolder>(chats, true) {
    /**
     * A single manager serves every row, tracked by position string; these two settings are
     * applied once, before any row is bound.
     */
    private val swipeManager = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }
    private var chatIdClickListener: ItemClickListener<Int>? = null
    private var avatarClickListener: ItemClickListener<Pair<Int, Boolean>>? = null
    private var chatClickListener: ItemClickListener<Chat>? = null
    private var menuClickListener: ItemClickListener<Int>? = null
    private var chatLongClickListener: ItemClickListener<Chat>? = null
    /**
     * Fallback handed to messages.last(...), so a chat with no messages gets this placeholder
     * instead of an exception; the cleanup after the type branches blanks what it produced.
     */
    private val emptyMessage = ChatMessage(content = "")

    /**
     * The id equals the adapter position, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatsAdapter.ChatViewHolder {
        return ChatsAdapter.ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false))
    }

    /**
     * The payload's Boolean is true when the presenter reports the opponent id as empty, the same
     * test that titles the row "this is you".
     */
    private fun onOpponentAvatarClick(position: Int, viewHolder: ChatsAdapter.ChatViewHolder, chat: Chat, view: View?) {
        swipeManager.closeLayout(position.toString())
        avatarClickListener?.onItemClick(viewHolder.itemView, Pair(chat.chatId, presenter.isUserIdEmpty(chat.opponent.dradaNixId)))
    }

    private fun onChatIdClick(position: Int, viewHolder: ChatsAdapter.ChatViewHolder, chat: Chat, view: View?) {
        swipeManager.closeLayout(position.toString())
        chatIdClickListener?.onItemClick(viewHolder.itemView, chat.chatId)
    }

    private fun onChatClick(position: Int, viewHolder: ChatsAdapter.ChatViewHolder, chat: Chat, view: View?) {
        swipeManager.closeLayout(position.toString())
        chatClickListener?.onItemClick(viewHolder.itemView, chat)
    }

    /**
     * Forwards to chatClickListener exactly like onChatClick; the two differ only in which button
     * is wired to them.
     */
    private fun onChatInfoClick(position: Int, viewHolder: ChatsAdapter.ChatViewHolder, chat: Chat, view: View?) {
        swipeManager.closeLayout(position.toString())
        chatClickListener?.onItemClick(viewHolder.itemView, chat)
    }

    /**
     * Returning true consumes the long click; unlike the other handlers it leaves the swipe layout
     * as it is.
     */
    private fun onChatLongClick(viewHolder: ChatsAdapter.ChatViewHolder, chat: Chat, view: View): Boolean {
        chatLongClickListener?.onItemClick(viewHolder.itemView, chat)
        return true
    }

    /**
     * Unlike the other handlers, this passes the tapped view rather than the row's itemView,
     * together with the chat id.
     */
    private fun onMenuClick(position: Int, chat: Chat, view: View?) {
        swipeManager.closeLayout(position.toString())
        menuClickListener?.onItemClick(view, chat.chatId)
    }

    /**
     * Reads straight from the live collection; the position must be within 0 until chats.size.
     */
    fun getChat(position: Int): Chat {
        return chats[position]
    }

    /**
     * Handlers below capture this position, so a row that moves without being rebound reports its
     * old position to closeLayout.
     */
    override fun onBindViewHolder(viewHolder: ChatsAdapter.ChatViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val chat = getChat(position)
        val preview: String?
        viewHolder.pinButton?.visibility = View.GONE
        viewHolder.unpinButton?.visibility = View.GONE
        viewHolder.pinIcon?.visibility = View.GONE
        viewHolder.itemView.findViewById<TextView>(R.id.archive_name)?.text = context?.getString(R.string.archive)

        // The position string key must match the one used by closeLayout in the handlers and by
        // bindView further down.
        swipeManager.bindLayout(viewHolder.swipeLayout, position.toString())
        // Yields emptyMessage when the chat has no messages, so the null checks below do not catch
        // the empty case.
        val chatMessage = chat.messages.last(emptyMessage)
        val comment = chatMessage?.getComment()
        if (comment != null) {
            preview = comment.truncate()
        } else
            preview = null
        // Dialog branch: the title is the "this is you" string when the opponent id is empty,
        // otherwise the opponent's full name.
        if (chat.chatType == ChatType.DIALOG.ordinal) {
            viewHolder.titleView?.text = if (presenter.isUserIdEmpty(chat.opponent.dradaNixId)) context?.getString(R.string.this_is_you) else chat.opponent.fullName
            if (chatMessage != null) {
                viewHolder.dateView?.text = TimeFormatter.formatRelativeShort(chatMessage.date)
                // For non-event text, the "my" prefix appears only when the current user sent it
                // in a dialog with someone else; for example, "hi" sent to another user shows
                // "<my>: hi".
                if (chatMessage.type == MessageType.TEXT.ordinal) {
                    if (chatMessage.status != MessageStatus.EVENT.ordinal) {
                        if (presenter.isUserIdEmpty(chatMessage.userId)) {
                            if (!presenter.isUserIdEmpty(chat.opponent.dradaNixId)) {
                                val my = context?.getString(R.string.my)
                                viewHolder.commentView?.text = "$my: $preview"
                            } else
                                viewHolder.commentView?.text = preview
                        } else {
                            viewHolder.commentView?.text = preview
                        }
                    } else
                        viewHolder.commentView?.text = preview
                }
                // Each non-text type replaces the preview with a localized label; the types are
                // distinct ordinals, so at most one of these ifs matches.
                if (chatMessage.type == MessageType.IMAGE.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.image)
                if (chatMessage.type == MessageType.FILE.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.file)
                if (chatMessage.type == MessageType.CYDAZO_OBJECT.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.cydazo_object)
                if (chatMessage.type == MessageType.CYDAZO_OBJECT_LIST.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.cydazo_object_list)
                if (chatMessage.type == MessageType.CONTACT.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.contact)
                if (chatMessage.type == MessageType.GEOLOCATION_POINT.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.geolocation_point)
                if (chatMessage.type == MessageType.GEOLOCATION_BROADCAST.ordinal)
                    viewHolder.commentView?.text = context?.getString(R.string.geolocation_broadcast)
                // Set on every bind in both directions so a recycled row does not keep the icon.
                if (chatMessage.status == MessageStatus.ENCRYPTED.ordinal)
                    viewHolder.encryptionIcon?.visibility = View.VISIBLE
                else
                    viewHolder.encryptionIcon?.visibility = View.GONE
            }
            // A chat with itself shows the saved-messages drawable instead of loading a user
            // avatar.
            if (presenter.isUserIdEmpty(chat.opponent.dradaNixId)) {
                viewHolder.avatarView?.setImageResource(R.drawable.ic_saved_messages)
            } else
                ImageLoader.loadUserAvatar(context, chat.opponent.dradaNixId, viewHolder.avatarView)
            // Tapping the row area of a dialog goes through onOpponentAvatarClick; bindView later
            // attaches the long click to the same view.
            viewHolder.clickableArea?.setOnClickListener { v -> onOpponentAvatarClick(position, viewHolder, chat, v) }
        } else if (chat.chatType == ChatType.GROUP.ordinal) {
            // A blocked group whose title is just its id, for example groupId 42 with title "42",
            // is shown with the empty-group label.
            if (chat.groupId.toString() == chat.title && chat.blocked) {
                viewHolder.titleView?.text = context?.getString(R.string.empty_group)
            } else
                viewHolder.titleView?.text = chat.title
            if (chatMessage != null) {
                viewHolder.dateView?.text = TimeFormatter.formatRelativeShort(chatMessage.date)
                // Unlike dialogs, non-event group text is always prefixed with the sender: "my"
                // for the current user, otherwise the name from the presenter.
                if (chatMessage.type == MessageType.TEXT.ordinal) {
                    if (chatMessage.status != MessageStatus.EVENT.ordinal) {
                        val my: String?
                        if (presenter.isUserIdEmpty(chatMessage.userId))
                            my = context?.getString(R.string.my)
                        else
                            my = presenter.getUserFullName(chatMessage.userId)
                        viewHolder.commentView?.text = "$my: $preview"
                    } else
                        viewHolder.commentView?.text = preview
                } else {
                    // Non-text group messages show the sender plus a type label; a type not listed
                    // below leaves the caption empty, without the sender prefix.
                    val from: String?
                    if (presenter.isUserIdEmpty(chatMessage.userId))
                        from = context?.getString(R.string.my)
                    else
                        from = presenter.getUserFullName(chatMessage.userId)
                    val fileCaption: String
                    val captionPrefix = "$from: "
                    if (chatMessage.type == MessageType.IMAGE.ordinal)
                        fileCaption = captionPrefix + context?.getString(R.string.image)
                    else {
                        if (chatMessage.type == MessageType.FILE.ordinal)
                            fileCaption = captionPrefix + context?.getString(R.string.file)
                        else {
                            if (chatMessage.type == MessageType.CONTACT.ordinal)
                                fileCaption = captionPrefix + context?.getString(R.string.contact)
                            else {
                                if (chatMessage.type == MessageType.CYDAZO_OBJECT.ordinal)
                                    fileCaption = captionPrefix + context?.getString(R.string.cydazo_object)
                                else {
                                    if (chatMessage.type == MessageType.CYDAZO_OBJECT_LIST.ordinal)
                                        fileCaption = captionPrefix + context?.getString(R.string.cydazo_object_list)
                                    else {
                                        if (chatMessage.type == MessageType.GEOLOCATION_POINT.ordinal)
                                            fileCaption = captionPrefix + context?.getString(R.string.geolocation_point)
                                        else {
                                            if (chatMessage.type == MessageType.GEOLOCATION_BROADCAST.ordinal)
                                                fileCaption = captionPrefix + context?.getString(R.string.geolocation_broadcast)
                                            else
                                                fileCaption = ""
                                        }
                                    }
                                }
                            }
                        }
                    }

                    viewHolder.commentView?.text = fileCaption

                }
                if (chatMessage.status == MessageStatus.ENCRYPTED.ordinal)
                    viewHolder.encryptionIcon?.visibility = View.VISIBLE
                else
                    viewHolder.encryptionIcon?.visibility = View.GONE
            }
            // Group avatars are loaded through the forced loader with ic_ghost passed in, whether
            // or not the chat has messages.
            ImageLoader.loadGroupAvatarForced(context, chat.groupId, viewHolder.avatarView, R.drawable.ic_ghost)
            // In group rows the same area calls onChatIdClick, which sends only the chat id.
            viewHolder.clickableArea?.setOnClickListener { v -> onChatIdClick(position, viewHolder, chat, v) }

        }
        // Clears the date and comment that may have been drawn from the emptyMessage placeholder.
        if (chat.messages.isEmpty()) {
            viewHolder.dateView?.text = ""
            viewHolder.commentView?.text = ""
            viewHolder.freshCountView?.text = ""
            viewHolder.messageStatusIcon?.visibility = View.GONE
        }
        // Event messages also hide the unread count and status icon; the empty-chat test repeats
        // the block above.
        if (chat.messages.isEmpty() || (chatMessage != null && chatMessage.status == MessageStatus.EVENT.ordinal)) {
            viewHolder.freshCountView?.text = ""
            viewHolder.messageStatusIcon?.visibility = View.GONE
        }
        // The info button replaces the open button only when isNotGroup() is false and the
        // presenter denies delete permission; every other chat gets the open-dialog button.
        if (!chat.isNotGroup() && !presenter.hasUserDeleteChatPermission(chat)) {
            viewHolder.openDialogButton?.visibility = View.GONE
            viewHolder.openChatButton?.visibility = View.VISIBLE
            viewHolder.openChatButton?.setOnClickListener { v -> onChatInfoClick(position, viewHolder, chat, v) }
        } else {
            viewHolder.openChatButton?.visibility = View.GONE
            viewHolder.openDialogButton?.visibility = View.VISIBLE
            viewHolder.openDialogButton?.setOnClickListener { v -> onChatClick(position, viewHolder, chat, v) }
        }
        // Registers the long-click handler on the same row area under the same position key.
        swipeManager.bindView(position.toString(), viewHolder.clickableArea) { v -> onChatLongClick(viewHolder, chat, v) }
        // The menu button is looked up by id on each bind, and the tap is skipped if the layout
        // has no such view.
        viewHolder.itemView.findViewById<View>(R.id.button_menu)?.setOnClickListener { v -> onMenuClick(position, chat, v) }
        // The flag follows the repository's notified state for the current user and is reset on
        // every bind.
        if (NotificationRepository.isChatNotified(presenter.getFacade().currentUserId, chat))
            viewHolder.flagIcon?.visibility = View.VISIBLE
        else
            viewHolder.flagIcon?.visibility = View.GONE
    }

    /**
     * Passing null detaches the listener; later avatar clicks then only close the swipe layout.
     */
    fun setAvatarClickListener(listener: ItemClickListener<Pair<Int, Boolean>>?) {
        this.avatarClickListener = listener
    }

    fun setChatIdClickListener(listener: ItemClickListener<Int>?) {
        this.chatIdClickListener = listener
    }

    fun setChatLongClickListener(listener: ItemClickListener<Chat>?) {
        this.chatLongClickListener = listener
    }

    fun setChatClickListener(listener: ItemClickListener<Chat>?) {
        this.chatClickListener = listener
    }

    fun setMenuClickListener(listener: ItemClickListener<Int>?) {
        this.menuClickListener = listener
    }
}
