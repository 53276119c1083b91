/*
 * Tells Moxy how to fill TrackOnMapFragment's presenter field. The single field binder creates a
 * new TrackOnMapPresenter when Moxy needs one, and on bind it casts that presenter and assigns it
 * to the fragment's lateinit presenter.
 */
package com.gardavio.artos.milchat.flow.map.tracks.track_on_map

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TrackOnMapFragment$$PresentersBinder` : PresenterBinder<TrackOnMapFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TrackOnMapFragment>> {
        return arrayListOf(PresenterFieldBinder())
    }

    inner class PresenterFieldBinder : PresenterField<TrackOnMapFragment>("presenter", null, TrackOnMapPresenter::class.java) {
        override fun bind(target: TrackOnMapFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TrackOnMapPresenter
        }

        override fun providePresenter(delegateTag: TrackOnMapFragment): MvpPresenter<*> {
            return TrackOnMapPresenter()
        }
    }
}
