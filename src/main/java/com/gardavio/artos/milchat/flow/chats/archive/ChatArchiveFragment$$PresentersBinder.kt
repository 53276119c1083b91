/*
 * Supplies Moxy with one PresenterField for ChatArchiveFragment.presenter. providePresenter
 * constructs a ChatArchivePresenter directly, and bind casts the presenter Moxy holds and writes
 * it into the fragment.
 */
package com.gardavio.artos.milchat.flow.chats.archive

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ChatArchiveFragment$$PresentersBinder` : PresenterBinder<ChatArchiveFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ChatArchiveFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ChatArchiveFragment>("presenter", null, ChatArchivePresenter::class.java) {
        override fun bind(target: ChatArchiveFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type makes this cast throw ClassCastException.
            target.presenter = presenter as ChatArchivePresenter
        }

        override fun providePresenter(delegateTag: ChatArchiveFragment): MvpPresenter<*> = ChatArchivePresenter()
    }
}
