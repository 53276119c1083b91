/*
 * Gives LayerImportFragment its LayerImportPresenter: Moxy calls providePresenter only when it
 * keeps none for the fragment, and bind assigns it to the presenter field.
 */
package com.gardavio.artos.milchat.flow.map.layers.add

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayerImportFragment$$PresentersBinder` : PresenterBinder<LayerImportFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LayerImportFragment>> = mutableListOf(Binding())

    inner class Binding : PresenterField<LayerImportFragment>("presenter", null, LayerImportPresenter::class.java) {
        override fun bind(target: LayerImportFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LayerImportPresenter
        }

        // Each new LayerImportPresenter runs its own injection when it is made.
        override fun providePresenter(delegateTag: LayerImportFragment): MvpPresenter<*> = LayerImportPresenter()
    }
}
