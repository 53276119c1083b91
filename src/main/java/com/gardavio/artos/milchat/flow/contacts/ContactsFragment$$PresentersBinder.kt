/*
 * Lets Moxy create a ContactsPresenter for a ContactsFragment and write it into the fragment's
 * presenter field. One field binding does both the providing and the binding.
 */
package com.gardavio.artos.milchat.flow.contacts

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ContactsFragment$$PresentersBinder` : PresenterBinder<ContactsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ContactsFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ContactsFragment>("presenter", null, ContactsPresenter::class.java) {
        override fun bind(target: ContactsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds only ContactsPresenter for this
            // field.
            target.presenter = presenter as ContactsPresenter
        }

        override fun providePresenter(delegateTag: ContactsFragment): MvpPresenter<*> = ContactsPresenter()
    }
}
