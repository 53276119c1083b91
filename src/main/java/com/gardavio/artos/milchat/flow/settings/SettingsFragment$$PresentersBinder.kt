/*
 * Lets Moxy manage SettingsFragment's presenter property: one PresenterField is listed,
 * providePresenter builds a new SettingsPresenter, and bind casts it and assigns it to the
 * fragment.
 */
package com.gardavio.artos.milchat.flow.settings

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SettingsFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<SettingsFragment>("presenter", null, SettingsPresenter::class.java) {
        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SettingsPresenter
        }

        // A new presenter is built each time Moxy asks; the fragment takes no part in it.
        override fun providePresenter(delegateTag: SettingsFragment): MvpPresenter<*> = SettingsPresenter()
    }
}
