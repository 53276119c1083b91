/*
 * Supplies Moxy with the one presenter field of ObjectsFilterFragment: providePresenter builds a
 * new ObjectsFilterPresenter when one is needed, and bind casts the presenter handed back and
 * stores it in the fragment's presenter property.
 */
package com.gardavio.artos.milchat.flow.map.filter.objects

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ObjectsFilterFragment$$PresentersBinder` : PresenterBinder<ObjectsFilterFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ObjectsFilterFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<ObjectsFilterFragment>(
        "presenter",
        null,
        ObjectsFilterPresenter::class.java
    ) {
        override fun bind(
            fragment: ObjectsFilterFragment,
            presenter: MvpPresenter<*>
        ) {
            fragment.presenter = presenter as ObjectsFilterPresenter
        }

        override fun providePresenter(fragment: ObjectsFilterFragment): MvpPresenter<*> {
            return ObjectsFilterPresenter()
        }
    }
}
