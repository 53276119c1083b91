/*
 * Tells Moxy how to fill ServerSettingsFragment's presenter. getPresenterFields returns the single
 * field binding, whose providePresenter builds a new ServerSettingsPresenter and whose bind stores
 * it on the fragment.
 */
package com.gardavio.artos.milchat.flow.settings.server

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ServerSettingsFragment$$PresentersBinder` : PresenterBinder<ServerSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ServerSettingsFragment>> {
        val presenters: MutableList<PresenterField<in ServerSettingsFragment>> = ArrayList(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }

    inner class PresenterFieldBinding : PresenterField<ServerSettingsFragment>(
        "presenter",
        null,
        ServerSettingsPresenter::class.java
    ) {
        override fun bind(target: ServerSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns only ServerSettingsPresenter, and
            // the assignment needs presenter to be a public writable property.
            target.presenter = presenter as ServerSettingsPresenter
        }

        override fun providePresenter(delegateTag: ServerSettingsFragment): MvpPresenter<*> {
            return ServerSettingsPresenter()
        }
    }
}
