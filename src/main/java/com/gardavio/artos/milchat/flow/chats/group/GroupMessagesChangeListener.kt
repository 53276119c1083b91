/*
 * Refreshes the group chat screen whenever a Realm query of chat messages changes. onChange
 * ignores the collection and change set and posts a RefreshMessagesRunnable to the fragment's
 * activity UI thread. The runnable acts only while the presenter's view is active and the message
 * adapter exists. When the presenter is also ready, it marks the chat as read and moves the
 * message list. It then refreshes the list in either case.
 */
package com.gardavio.artos.milchat.flow.chats.group

import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import app.resources2.ViewIds

internal class GroupMessagesChangeListener<T>(private val fragment: ChatGroupFragment, private val chat: Chat) : OrderedRealmCollectionChangeListener<RealmResults<ChatMessage>> {
    override fun onChange(collection: RealmResults<ChatMessage>, changeSet: OrderedCollectionChangeSet) {
        onChatsChanged(collection, changeSet)
    }

    private fun onChatsChanged(chatMessages: RealmResults<ChatMessage>, changeSet: OrderedCollectionChangeSet) {
        // When the fragment has no activity, the call is skipped and this change causes no
        // refresh.
        fragment.activity?.runOnUiThread(RefreshMessagesRunnable(this))
    }

    private class RefreshMessagesRunnable
    internal constructor(private val listener: GroupMessagesChangeListener<*>) : Runnable {
        override fun run() {
            if (listener.fragment.presenter.isViewActive()) {
                val adapter = listener.fragment.messageAdapter
                if (adapter != null) {
                    if (isPresenterReady(listener.fragment)) {
                        markChatAsRead(listener.fragment, listener.chat)
                        listener.fragment.findChildView<RecyclerView>(ViewIds.messageList)!!.v1(adapter.f() + 1)
                    }

                    // This runs even when the presenter is not ready, as long as the adapter
                    // exists.
                    refreshMessageList(listener.fragment)
                }
            }
        }
    }
}
