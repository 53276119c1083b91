/*
 * Tells Moxy how to fill PasswordFragment.presenter. The single field description creates a new
 * PasswordPresenter in providePresenter, and bind casts the presenter it receives and assigns it
 * to the fragment's field.
 */
package com.gardavio.artos.milchat.flow.settings.password

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PasswordFragment$$PresentersBinder` : PresenterBinder<PasswordFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PasswordFragment>> {
        return mutableListOf(PasswordPresenterField())
    }

    inner class PasswordPresenterField :
        PresenterField<PasswordFragment>("presenter", null, PasswordPresenter::class.java) {
        override fun bind(delegated: PasswordFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as PasswordPresenter
        }

        override fun providePresenter(delegated: PasswordFragment): MvpPresenter<*> {
            return PasswordPresenter()
        }
    }
}
