/*
 * Tells Moxy which presenter fields of PersonalChatFragment to fill: its own presenter and
 * chatBroadcastingPresenter, followed by the fields of ChatFragment, so one binder covers the
 * class and its parent.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal

import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.`ChatFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PersonalChatFragment$$PresentersBinder` : PresenterBinder<PersonalChatFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PersonalChatFragment>> {
        // 2 is only the starting capacity; the list grows when the parent's fields are added.
        val list: MutableList<PresenterField<in PersonalChatFragment>> = ArrayList(2)
        list.add(PersonalPresenterField())
        list.add(BroadcastingPresenterField())
        list.addAll(`ChatFragment$$PresentersBinder`().getPresenterFields())
        return list
    }
    /**
     * Each field names the property it fills and creates a new presenter in providePresenter. In
     * bind it assigns the presenter with a cast that throws if a different type is passed.
     */
    inner class PersonalPresenterField : PresenterField<PersonalChatFragment>("presenter", null,
        PersonalChatPresenter::class.java){
        override fun bind(target: PersonalChatFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PersonalChatPresenter
        }
        override fun providePresenter(delegateTarget: PersonalChatFragment): MvpPresenter<*> {
            return PersonalChatPresenter()
        }
    }
    inner class BroadcastingPresenterField : PresenterField<PersonalChatFragment>("chatBroadcastingPresenter", null, ChatBroadcastingPresenter::
    class.java){
        override fun bind(target: PersonalChatFragment, presenter: MvpPresenter<*>) {
            target.chatBroadcastingPresenter = presenter as ChatBroadcastingPresenter
        }
        override fun providePresenter(delegateTarget: PersonalChatFragment): MvpPresenter<*> {
            return ChatBroadcastingPresenter()
        }
    }
}
