/*
 * Moxy view state for AllChatView. Each view call is wrapped in a Command and goes through run.
 * run records it in the command queue by its strategy, then applies it to every attached view.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/** Moxy view state for AllChatView: the last search's chats are kept for a view that attaches later; messages are not. */
class AllChatViewState : MvpViewState<AllChatView>(), AllChatView {

    /**
     * AddToEndSingleStrategy keeps only the newest showChats in the queue, so a view attaching
     * later gets just the latest list.
     */
    override fun showChats(chatList: List<ChatSearchResult>) = run(Command("showChats", AddToEndSingleStrategy::class.java) { it.showChats(chatList) })

    override fun showMessage(message: String) = run(Command("showMessage", SkipStrategy::class.java) { it.showMessage(message) })

    override fun showError(message: String) = run(Command("showError", SkipStrategy::class.java) { it.showError(message) })

    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        // With no view attached, beforeApply has already queued the command, so a kept one is
        // still replayed when a view attaches.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    class Command(tag: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>, private val action: (AllChatView) -> Unit) :
        ViewCommand<AllChatView>(tag, strategy) {
        override fun apply(mvpView: AllChatView) = action(mvpView)
    }
}
