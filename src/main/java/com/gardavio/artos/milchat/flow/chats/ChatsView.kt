package com.gardavio.artos.milchat.flow.chats

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import io.realm.OrderedRealmCollection
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ChatsView : MvpView {

    /** The list shows the user's chats (a live collection: it redraws as chats change). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChats(chats: OrderedRealmCollection<Chat>)
}
