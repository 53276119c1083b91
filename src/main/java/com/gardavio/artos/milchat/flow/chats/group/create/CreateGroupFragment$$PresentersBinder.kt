/*
 * Tells Moxy how to fill CreateGroupFragment's presenter field. The single field binding, tagged
 * "presenter", creates a CreateGroupPresenter without reading the fragment. On bind it casts the
 * presenter Moxy returns back to that type and assigns it to the fragment.
 */
package com.gardavio.artos.milchat.flow.chats.group.create

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `CreateGroupFragment$$PresentersBinder` : PresenterBinder<CreateGroupFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CreateGroupFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<CreateGroupFragment>("presenter", null, CreateGroupPresenter::class.java) {
        override fun bind(target: CreateGroupFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CreateGroupPresenter
        }

        override fun providePresenter(delegateTag: CreateGroupFragment): MvpPresenter<*> = CreateGroupPresenter()
    }
}
