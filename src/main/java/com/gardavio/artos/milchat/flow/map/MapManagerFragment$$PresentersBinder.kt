/*
 * Lets Moxy create MapManagerFragment's presenter and put it in the fragment's presenter field;
 * Moxy calls providePresenter when it needs a new instance, then bind.
 */
package com.gardavio.artos.milchat.flow.map

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `MapManagerFragment$$PresentersBinder` : PresenterBinder<MapManagerFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MapManagerFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<MapManagerFragment>("presenter", null, MapManagerPresenter::class.java) {
        override fun bind(target: MapManagerFragment, presenter: MvpPresenter<*>) {
            // The cast holds since providePresenter only builds MapManagerPresenter.
            target.presenter = presenter as MapManagerPresenter
        }

        override fun providePresenter(delegateTag: MapManagerFragment): MvpPresenter<*> = MapManagerPresenter()
    }
}
