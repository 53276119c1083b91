/*
 * Gives Moxy the single presenter field of ObjectFragment. providePresenter makes a fresh
 * ObjectPresenter when Moxy has none stored for the field. bind casts it into the fragment's
 * presenter property, so that property must accept an ObjectPresenter.
 */
package com.gardavio.artos.milchat.flow.map.objects.create

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `ObjectFragment$$PresentersBinder` : PresenterBinder<ObjectFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ObjectFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ObjectFragment>("presenter", null, ObjectPresenter::class.java) {
        override fun bind(target: ObjectFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ObjectPresenter
        }

        override fun providePresenter(delegateTag: ObjectFragment): MvpPresenter<*> = ObjectPresenter()
    }
}
