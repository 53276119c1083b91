/*
 * Binds ChatSearchFragment's presenter field for Moxy through one binding tagged "presenter". The
 * binding creates a ChatSearchPresenter with no arguments taken from the fragment, then casts the
 * presenter Moxy returns on bind and assigns it to the fragment.
 */
package com.gardavio.artos.milchat.flow.chats.search

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ChatSearchFragment$$PresentersBinder` : PresenterBinder<ChatSearchFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ChatSearchFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ChatSearchFragment>("presenter", null, ChatSearchPresenter::class.java) {
        override fun bind(target: ChatSearchFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatSearchPresenter
        }

        override fun providePresenter(delegateTag: ChatSearchFragment): MvpPresenter<*> = ChatSearchPresenter()
    }
}
