/*
 * Supplies Moxy with the single field binding for ShareFragment's "presenter" field. A
 * SharePresenter is built without reading the fragment, and bind casts the presenter Moxy returns
 * to that class before assigning it.
 */
package com.gardavio.artos.milchat.flow.chats.share

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ShareFragment$$PresentersBinder` : PresenterBinder<ShareFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ShareFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ShareFragment>("presenter", null, SharePresenter::class.java) {
        override fun bind(target: ShareFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SharePresenter
        }

        override fun providePresenter(delegateTag: ShareFragment): MvpPresenter<*> = SharePresenter()
    }
}
