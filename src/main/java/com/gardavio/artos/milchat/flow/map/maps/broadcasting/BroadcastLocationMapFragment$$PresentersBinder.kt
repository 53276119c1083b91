/*
 * Lets Moxy fill BroadcastLocationMapFragment's presenter field. A single binding names the field,
 * asks the fragment's own providePresenter for the instance, and assigns the result back after a
 * cast.
 */
package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `BroadcastLocationMapFragment$$PresentersBinder` : PresenterBinder<BroadcastLocationMapFragment>() {

    /**
     * The list holds one binding, so the presenter field is the only field Moxy fills.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BroadcastLocationMapFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<BroadcastLocationMapFragment>("presenter", null, BroadcastLocationMapPresenter::class.java) {
        override fun bind(target: BroadcastLocationMapFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the binding declares the field with
            // BroadcastLocationMapPresenter's class.
            target.presenter = presenter as BroadcastLocationMapPresenter
        }

        override fun providePresenter(delegateTag: BroadcastLocationMapFragment): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
