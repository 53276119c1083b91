/*
 * Lets Moxy create a ContactInfoPresenter for a ContactInfoFragment and write it into the
 * fragment's presenter field. One field binding does both the providing and the binding.
 */
package com.gardavio.artos.milchat.flow.contacts.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ContactInfoFragment$$PresentersBinder` : PresenterBinder<ContactInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ContactInfoFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ContactInfoFragment>("presenter", null, ContactInfoPresenter::class.java) {
        override fun bind(target: ContactInfoFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds only ContactInfoPresenter for this
            // field.
            target.presenter = presenter as ContactInfoPresenter
        }

        override fun providePresenter(delegateTag: ContactInfoFragment): MvpPresenter<*> = ContactInfoPresenter()
    }
}
