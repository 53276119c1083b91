/*
 * Tells Moxy how to fill ChatsFragment.presenter. Its one field binding constructs a
 * ChatsPresenter, and bind casts it and assigns it to the fragment.
 */
package com.gardavio.artos.milchat.flow.chats

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ChatsFragment$$PresentersBinder` : PresenterBinder<ChatsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ChatsFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ChatsFragment>("presenter", null, ChatsPresenter::class.java) {
        override fun bind(target: ChatsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatsPresenter
        }

        // Built by a plain constructor call, because ChatsPresenter injects itself in init.
        override fun providePresenter(delegateTag: ChatsFragment): MvpPresenter<*> = ChatsPresenter()
    }
}
