/*
 * Hands Moxy the single presenter field of InvitesFragment: providePresenter builds a new
 * InvitePresenter, and bind then stores it in the fragment's presenter field.
 */
package com.gardavio.artos.milchat.flow.settings.invites

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `InvitesFragment$$PresentersBinder` : PresenterBinder<InvitesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in InvitesFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<InvitesFragment>("presenter", null, InvitePresenter::class.java) {
        override fun bind(target: InvitesFragment, presenter: MvpPresenter<*>) {
            // The cast expects the InvitePresenter made by providePresenter; a presenter of any
            // other type throws ClassCastException here.
            target.presenter = presenter as InvitePresenter
        }

        override fun providePresenter(delegateTag: InvitesFragment): MvpPresenter<*> = InvitePresenter()
    }
}
