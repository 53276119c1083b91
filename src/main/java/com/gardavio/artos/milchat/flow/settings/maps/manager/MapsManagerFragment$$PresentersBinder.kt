/*
 * Gives Moxy the presenter field of MapsManagerFragment: each providePresenter call builds a fresh
 * MapsManagerPresenter, and bind casts it and sets it into the fragment.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `MapsManagerFragment$$PresentersBinder` : PresenterBinder<MapsManagerFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MapsManagerFragment>> = listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<MapsManagerFragment>("presenter", null, MapsManagerPresenter::class.java) {
        override fun bind(target: MapsManagerFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type fails this cast with ClassCastException.
            target.presenter = presenter as MapsManagerPresenter
        }

        override fun providePresenter(delegateTarget: MapsManagerFragment): MvpPresenter<*> = MapsManagerPresenter()
    }
}
