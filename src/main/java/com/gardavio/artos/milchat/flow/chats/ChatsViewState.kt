package com.gardavio.artos.milchat.flow.chats

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import io.realm.OrderedRealmCollection
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Moxy view state for ChatsView: the last chat list shown is kept and forwarded to the attached views. */
class ChatsViewState : MvpViewState<ChatsView>(), ChatsView {

    override fun showChats(chats: OrderedRealmCollection<Chat>) {
        val command = ShowChatsCommand(chats)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    class ShowChatsCommand(private val chats: OrderedRealmCollection<Chat>) :
        ViewCommand<ChatsView>("showChats", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChatsView) = mvpView.showChats(chats)
    }
}
