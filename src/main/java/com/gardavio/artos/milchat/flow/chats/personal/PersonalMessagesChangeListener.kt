/*
 * Refreshes the personal chat screen when a Realm query of chat messages changes. onChange
 * discards the collection and change set and posts a PersonalRefreshMessagesRunnable to the
 * fragment's activity UI thread. If the presenter's view is active and the adapter exists, the
 * runnable first checks whether the presenter is ready. If so, it marks the chat read and moves
 * the message list. Either way it then refreshes the list.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import app.resources2.ViewIds

internal class PersonalMessagesChangeListener<T>(private val fragment: PersonalChatFragment, private val chat: Chat) : OrderedRealmCollectionChangeListener<RealmResults<ChatMessage>> {
    override fun onChange(collection: RealmResults<ChatMessage>, changeSet: OrderedCollectionChangeSet) {
        onChatsChanged(collection, changeSet)
    }

    private fun onChatsChanged(chatMessages: RealmResults<ChatMessage>, changeSet: OrderedCollectionChangeSet) {
        // A fragment without an activity drops this change; nothing is queued.
        fragment.activity?.runOnUiThread(PersonalRefreshMessagesRunnable(this))
    }

    private class PersonalRefreshMessagesRunnable
    internal constructor(private val listener: PersonalMessagesChangeListener<*>) : Runnable {
        override fun run() {
            if (listener.fragment.presenter.isViewActive()) {
                val adapter = listener.fragment.messageAdapter
                if (adapter != null) {
                    if (listener.fragment.isPresenterReady()) {
                        listener.fragment.markChatAsRead(listener.chat)
                        listener.fragment.findChildView<RecyclerView>(ViewIds.messageList)!!.v1(adapter.f() + 1)
                    }

                    // Runs whenever the adapter exists, even if the presenter is not ready.
                    listener.fragment.refreshMessageList()
                }
            }
        }
    }
}
