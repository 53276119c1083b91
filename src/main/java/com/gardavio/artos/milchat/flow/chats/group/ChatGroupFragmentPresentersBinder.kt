/*
 * Tells Moxy how to fill ChatGroupFragment's presenter property. getPresenterFields returns a
 * single field descriptor. That descriptor builds a new ChatGroupPresenter when Moxy asks for one,
 * and assigns the presenter Moxy hands back to the fragment.
 */
package com.gardavio.artos.milchat.flow.chats.group

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChatGroupFragment$$PresentersBinder` : PresenterBinder<ChatGroupFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ChatGroupFragment>>
    {
        val presenterFields = mutableListOf<PresenterField<in ChatGroupFragment>>()
        presenterFields.add(ChatGroupPresenterField())
        return presenterFields
    }
    inner class ChatGroupPresenterField: PresenterField<ChatGroupFragment>("presenter", null, ChatGroupPresenter::class.java) {

        override fun bind(fragment: ChatGroupFragment, presenter: MvpPresenter<*>) {
            // The cast expects Moxy to pass back a ChatGroupPresenter, as providePresenter
            // creates.
            fragment.presenter = presenter as ChatGroupPresenter
        }

        override fun providePresenter(fragment: ChatGroupFragment) = ChatGroupPresenter()
    }
}
