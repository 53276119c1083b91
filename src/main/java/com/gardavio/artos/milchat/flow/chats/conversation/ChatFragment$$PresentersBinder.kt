package com.gardavio.artos.milchat.flow.chats.conversation

import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy binder of ChatFragment: the base screen holds no presenter of its own. */
class `ChatFragment$$PresentersBinder` : PresenterBinder<ChatFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ChatFragment>> = emptyList()
}
