/*
 * Lets Moxy create a FeedPresenter for a FeedFragment and write it into the fragment's presenter
 * field. One field binding does both the providing and the binding.
 */
package com.gardavio.artos.milchat.flow.feed

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `FeedFragment$$PresentersBinder` : PresenterBinder<FeedFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in FeedFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<FeedFragment>("presenter", null, FeedPresenter::class.java) {
        override fun bind(target: FeedFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds only FeedPresenter for this field.
            target.presenter = presenter as FeedPresenter
        }

        override fun providePresenter(delegateTag: FeedFragment): MvpPresenter<*> = FeedPresenter()
    }
}
