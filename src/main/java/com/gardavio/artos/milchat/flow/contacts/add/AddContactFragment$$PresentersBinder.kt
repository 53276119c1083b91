/*
 * Lets Moxy create an AddContactPresenter for an AddContactFragment and write it into the
 * fragment's presenter field. One field binding does both the providing and the binding.
 */
package com.gardavio.artos.milchat.flow.contacts.add

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `AddContactFragment$$PresentersBinder` : PresenterBinder<AddContactFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AddContactFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<AddContactFragment>("presenter", null, AddContactPresenter::class.java) {
        override fun bind(target: AddContactFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds only AddContactPresenter for this
            // field.
            target.presenter = presenter as AddContactPresenter
        }

        override fun providePresenter(delegateTag: AddContactFragment): MvpPresenter<*> = AddContactPresenter()
    }
}
