/*
 * Gives RoutesFilterFragment its RoutesFilterPresenter: Moxy calls providePresenter for a new one
 * only when it has none kept for the fragment, then bind puts it into the presenter field.
 */
package com.gardavio.artos.milchat.flow.map.filter.routes

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `RoutesFilterFragment$$PresentersBinder` : PresenterBinder<RoutesFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RoutesFilterFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<RoutesFilterFragment>("presenter", null, RoutesFilterPresenter::class.java) {
        override fun bind(target: RoutesFilterFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever creates a RoutesFilterPresenter
            // for this field.
            target.presenter = presenter as RoutesFilterPresenter
        }

        override fun providePresenter(delegateTag: RoutesFilterFragment): MvpPresenter<*> = RoutesFilterPresenter()
    }
}
