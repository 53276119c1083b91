/*
 * Tells Moxy how RegistrationFragment gets its presenter: a single field binding creates a
 * RegistrationPresenter and assigns it to the fragment's presenter property, the same way the
 * login binder does.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `RegistrationFragment$$PresentersBinder` : PresenterBinder<RegistrationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RegistrationFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<RegistrationFragment>("presenter", null, RegistrationPresenter::class.java) {
        override fun bind(target: RegistrationFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below returns a RegistrationPresenter.
            target.presenter = presenter as RegistrationPresenter
        }

        override fun providePresenter(delegated: RegistrationFragment): MvpPresenter<*> = RegistrationPresenter()
    }
}
