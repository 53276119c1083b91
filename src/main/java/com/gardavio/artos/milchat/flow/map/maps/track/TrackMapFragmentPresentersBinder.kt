/*
 * Lets Moxy fill the fragment's presenter field. getPresenterFields returns one PresenterField,
 * whose providePresenter makes a new TrackMapPresenter and whose bind casts it and stores it in
 * TrackMapFragment.presenter.
 */
package com.gardavio.artos.milchat.flow.map.maps.track

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Tells Moxy which presenter fields to fill on the fragment: this class's own field (MapFirstFragment
 * has none).
 */
class `TrackMapFragment$$PresentersBinder` : PresenterBinder<TrackMapFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TrackMapFragment>> {
        val list: MutableList<PresenterField<in TrackMapFragment>> = ArrayList(1)
        list.add(TrackMapPresenterField())
        return list
    }

    inner class TrackMapPresenterField :
        PresenterField<TrackMapFragment>("presenter", null, TrackMapPresenter::class.java) {
        override fun bind(
            target: TrackMapFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter only ever makes a TrackMapPresenter.
            target.presenter = presenter as TrackMapPresenter
        }

        override fun providePresenter(
            delegateTag: TrackMapFragment
        ): MvpPresenter<*> {
            return TrackMapPresenter()
        }
    }
}
