/*
 * Moxy commands for the chat picker; each strategy decides what is replayed to a reattached view.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The send-to-chat picker: the chats a search found, and the presenter's messages. */
interface AllChatView : MvpView {

    /**
     * Keeps only the latest list, so a recreated view shows the last search result.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChats(chatList: List<ChatSearchResult>)

    /**
     * Dropped when no view is attached and never replayed, so a message is not shown twice.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)
}
