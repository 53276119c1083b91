/*
 * Tells Moxy how LoginFragment gets its presenter: a single field binding creates a LoginPresenter
 * and assigns it to the fragment's presenter property.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.login

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LoginFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<LoginFragment>("presenter", null, LoginPresenter::class.java) {
        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below returns a LoginPresenter.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegated: LoginFragment): MvpPresenter<*> = LoginPresenter()
    }
}
