/*
 * Tells Moxy how to fill the fragment's two presenter properties. Each field names a property,
 * creates a new presenter when Moxy asks for one and assigns the given presenter to the fragment.
 * The returned list ends with ChatFragment's own fields, so the base class is bound too.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group

import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.`ChatFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChatGroupFragment$$PresentersBinder` : PresenterBinder<ChatGroupFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ChatGroupFragment>> {
        return mutableListOf<PresenterField<in ChatGroupFragment>>().apply {
            add(BroadcastingPresenterField())
            add(ChatPresenterField())
            addAll(`ChatFragment$$PresentersBinder`().presenterFields)
        }
    }

    /**
     * Targets the `presenter` property with a ChatGroupPresenter and uses no tag.
     */
    inner class BroadcastingPresenterField : PresenterField<ChatGroupFragment>(
        "presenter", null, ChatGroupPresenter::class.java
    ) {
        override fun bind(
            target: ChatGroupFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as ChatGroupPresenter
        }

        override fun providePresenter(delegateTag: ChatGroupFragment): MvpPresenter<*> {
            return ChatGroupPresenter()
        }
    }

    /**
     * Targets chatBroadcastingPresenter with a ChatBroadcastingPresenter and uses no tag.
     */
    inner class ChatPresenterField : PresenterField<ChatGroupFragment>(
        "chatBroadcastingPresenter", null, ChatBroadcastingPresenter::class.java
    ) {
        override fun bind(
            target: ChatGroupFragment,
            presenter: MvpPresenter<*>
        ) {
            target.chatBroadcastingPresenter = presenter as ChatBroadcastingPresenter
        }

        override fun providePresenter(delegateTag: ChatGroupFragment): MvpPresenter<*> {
            return ChatBroadcastingPresenter()
        }
    }
}
