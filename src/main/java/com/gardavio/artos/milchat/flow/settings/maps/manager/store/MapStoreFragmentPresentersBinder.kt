/*
 * Lets the Moxy library create MapStorePresenter for MapStoreFragment and assign it. One field is
 * declared, named "presenter", with a null tag. providePresenter builds a fresh presenter, and
 * bind stores it in the fragment's @InjectPresenter field.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MapStoreFragment$$PresentersBinder` : PresenterBinder<MapStoreFragment>() {

    override fun getPresenterFields(): List<PresenterField<in MapStoreFragment>> {
        val presenters = ArrayList<PresenterField<in MapStoreFragment>>(1)
        val presenterField: PresenterField<in MapStoreFragment> =
            MapStorePresenterField()
        presenters.add(presenterField)
        return presenters
    }

    inner class MapStorePresenterField :
        PresenterField<MapStoreFragment>("presenter", null, MapStorePresenter::class.java) {

        override fun bind(fragment: MapStoreFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter for this field only returns a
            // MapStorePresenter.
            fragment.presenter = (presenter as MapStorePresenter)
        }

        override fun providePresenter(fragment: MapStoreFragment): MvpPresenter<*> {
            return MapStorePresenter()
        }
    }
}
