/*
 * Gives LayersFragment its LayersPresenter: Moxy calls providePresenter only when no presenter is
 * kept for the fragment, and bind then assigns it to the presenter field.
 */
package com.gardavio.artos.milchat.flow.map.layers

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayersFragment$$PresentersBinder` : PresenterBinder<LayersFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LayersFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<LayersFragment>("presenter", null, LayersPresenter::class.java) {
        override fun bind(target: LayersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LayersPresenter
        }

        // Each new LayersPresenter opens its own default Realm instance when it is made.
        override fun providePresenter(delegateTag: LayersFragment): MvpPresenter<*> = LayersPresenter()
    }
}
