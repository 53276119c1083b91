/*
 * Gives Moxy the single presenter field of ObjectsFragment. providePresenter makes a fresh
 * ObjectsPresenter when Moxy has none stored for the field. bind casts it into the fragment's
 * presenter property, so that property must accept an ObjectsPresenter.
 */
package com.gardavio.artos.milchat.flow.map.objects

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ObjectsFragment$$PresentersBinder` : PresenterBinder<ObjectsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ObjectsFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ObjectsFragment>("presenter", null, ObjectsPresenter::class.java) {
        override fun bind(target: ObjectsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ObjectsPresenter
        }

        override fun providePresenter(delegateTag: ObjectsFragment): MvpPresenter<*> = ObjectsPresenter()
    }
}
