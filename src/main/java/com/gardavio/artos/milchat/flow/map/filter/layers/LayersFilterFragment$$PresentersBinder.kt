/*
 * Lets Moxy create LayersFilterFragment's presenter through providePresenter and assign it to the
 * fragment's presenter field through bind.
 */
package com.gardavio.artos.milchat.flow.map.filter.layers

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayersFilterFragment$$PresentersBinder` : PresenterBinder<LayersFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LayersFilterFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<LayersFilterFragment>("presenter", null, LayersFilterPresenter::class.java) {
        override fun bind(target: LayersFilterFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter here only returns LayersFilterPresenter.
            target.presenter = presenter as LayersFilterPresenter
        }

        // LayersFilterPresenter injects its own dependencies in init, so a plain constructor call
        // is enough.
        override fun providePresenter(delegateTag: LayersFilterFragment): MvpPresenter<*> = LayersFilterPresenter()
    }
}
