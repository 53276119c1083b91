package com.gardavio.artos.milchat.flow.chats.conversation

import com.gardavio.artos.milchat.widget.ChatFooterView

/** The chat screen as ConversationMessageDelegateImpl sends from it: its footer and location access. */
interface ConversationView {
    val footerView: ChatFooterView?
    val isLocationAvailable: Boolean
    fun requestLocationPermission()
    fun resetFooter()
}
