/*
 * Searches the stored messages for the trimmed, lowercased query, capped at LIMIT (100) hits. Each
 * hit is mapped into a ChatSearchResult2 for the view.
 */
package com.gardavio.artos.milchat.flow.chats.search

import app.chat.messages.MessageRepository
import chat.search.ChatSearchResult2
import chat.search.ChatSearchView
import com.gardavio.artos.milchat.app.ChatApp
import moxy.InjectViewState
import moxy.MvpPresenter

/** Chat search: the chats whose stored messages hold the words looked for, with the message found. */
@InjectViewState
class ChatSearchPresenter : MvpPresenter<ChatSearchView>() {

    init {
        ChatApp.appComponent.injectChatSearch(this)
    }

    fun search(query: String) {
        val words = query.trim()
        // A blank query such as "   " never reaches the repository; the view gets an empty list
        // and an empty query.
        val results = if (words.isEmpty()) emptyList()
        else MessageRepository.searchMessages(words.lowercase(), LIMIT)
            .map { ChatSearchResult2(it.chatDestination, it.title, it.index, it.message, it.isNotes) }
        viewState.showSearchResults(results, words)
    }

    companion object {
        private const val LIMIT = 100
    }
}
