/*
 * Tells Moxy how to fill PersonalChatFragment's presenter property. getPresenterFields returns one
 * field descriptor. It creates a new PersonalChatPresenter on request and stores the presenter
 * Moxy returns into the fragment.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PersonalChatFragment$$PresentersBinder`: PresenterBinder<PersonalChatFragment>()
{
    override fun getPresenterFields(): MutableList<PresenterField<in PersonalChatFragment>>
    {
        val presenterFields = mutableListOf<PresenterField<in PersonalChatFragment>>()
        presenterFields.add(PersonalChatPresenterField())
        return presenterFields
    }
    inner class PersonalChatPresenterField: PresenterField<PersonalChatFragment>("presenter", null, PersonalChatPresenter::class.java) {

        override fun bind(fragment: PersonalChatFragment, presenter: MvpPresenter<*>) {
            // The cast expects Moxy to return the PersonalChatPresenter that providePresenter
            // created.
            fragment.presenter = presenter as PersonalChatPresenter
        }

        override fun providePresenter(fragment: PersonalChatFragment) = PersonalChatPresenter()
    }
}
