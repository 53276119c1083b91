/*
 * Gives Moxy the single presenter field of StorageFragment through one anonymous PresenterField.
 * Moxy asks providePresenter for a new instance and then hands that instance to bind.
 */
package com.gardavio.artos.milchat.flow.settings.media.storage

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy's binder: creates StoragePresenter for StorageFragment's presenter field. */
class `StorageFragment$$PresentersBinder` : PresenterBinder<StorageFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StorageFragment>> = mutableListOf(
        object : PresenterField<StorageFragment>("presenter", null, StoragePresenter::class.java) {
            override fun bind(delegated: StorageFragment, presenter: MvpPresenter<*>) {
                // A presenter of any other type fails this cast with ClassCastException.
                delegated.presenter = presenter as StoragePresenter
            }

            override fun providePresenter(delegated: StorageFragment): MvpPresenter<*> = StoragePresenter()
        })
}
