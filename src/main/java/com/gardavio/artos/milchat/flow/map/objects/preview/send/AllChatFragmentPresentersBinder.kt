/*
 * Tells Moxy how to fill AllChatFragment's presenter field. It declares one field binding, builds
 * a new AllChatPresenter when one is needed, and assigns it to the fragment's lateinit presenter.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AllChatFragment$$PresentersBinder` : PresenterBinder<AllChatFragment>() {
    inner class PresenterBinding : PresenterField<AllChatFragment>(
            "presenter", null, AllChatPresenter::class.java
    ) {
        override fun bind(target: AllChatFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy hands back the AllChatPresenter that providePresenter created.
            target.presenter = presenter as AllChatPresenter
        }

        override fun providePresenter(delegate: AllChatFragment): MvpPresenter<*> {
            return AllChatPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in AllChatFragment>> {
        val presenters = ArrayList<PresenterField<in AllChatFragment>>(1)
        presenters.add(PresenterBinding())
        return presenters
    }

}
