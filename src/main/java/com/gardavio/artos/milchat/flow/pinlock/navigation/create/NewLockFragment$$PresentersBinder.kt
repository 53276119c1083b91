/*
 * Lets Moxy manage the fragment's presenter property: the list holds one PresenterField,
 * providePresenter creates a new NewLockPresenter, and bind assigns it.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.create

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `NewLockFragment$$PresentersBinder` : PresenterBinder<NewLockFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NewLockFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<NewLockFragment>("presenter", null, NewLockPresenter::class.java) {
        override fun bind(target: NewLockFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is registered for NewLockPresenter's class.
            target.presenter = presenter as NewLockPresenter
        }

        override fun providePresenter(delegated: NewLockFragment): MvpPresenter<*> = NewLockPresenter()
    }
}
