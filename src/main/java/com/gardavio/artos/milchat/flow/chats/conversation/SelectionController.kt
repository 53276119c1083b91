package com.gardavio.artos.milchat.flow.chats.conversation

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage

/**
 * The messages selected in a chat (MessageAdapter marks them, ChatFragment acts on them): a long
 * click selects or deselects a message, and while any is selected a plain click does too.
 */
class SelectionController(private val listener: Listener) {

    interface Listener {
        fun onSelectionStarted()
        fun onMessageSelected()
        fun onMessageDeselected()
    }

    data class SelectedItem(val uid: String, val position: Int)

    private val items = mutableListOf<SelectedItem>()

    /** Toggles the message on a long click; true while it is selected. */
    fun isSelected(uid: String, position: Int): Boolean = toggle(uid, position)

    /** Whether the message shows as selected. */
    fun isSelected(message: ChatMessage, position: Int): Boolean = items.any { it.uid == message.uid }

    /** Toggles the message on a plain click while a selection is going on. */
    fun isSelectedForAction(uid: String, position: Int): Boolean =
        if (items.isEmpty()) false else toggle(uid, position)

    fun selectedItems(): List<SelectedItem> = items.toList()

    fun firstSelected(): SelectedItem = items.first()

    fun selectedCount(): Int = items.size

    fun clear() {
        items.clear()
    }

    private fun toggle(uid: String, position: Int): Boolean {
        val selected = items.firstOrNull { it.uid == uid }
        return if (selected != null) {
            items.remove(selected)
            listener.onMessageDeselected()
            false
        } else {
            items.add(SelectedItem(uid, position))
            if (items.size == 1) listener.onSelectionStarted()
            listener.onMessageSelected()
            true
        }
    }
}
