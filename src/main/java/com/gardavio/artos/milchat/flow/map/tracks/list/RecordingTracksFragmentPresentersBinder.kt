/*
 * Connects the fragment's presenter field to Moxy. It reports a single field named presenter of
 * type RecordingTracksPresenter and creates a new presenter when Moxy asks for one. It then
 * assigns the presenter Moxy hands back to the fragment's field.
 */
package com.gardavio.artos.milchat.flow.map.tracks.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RecordingTracksFragment$$PresentersBinder` : PresenterBinder<RecordingTracksFragment>() {
        override fun getPresenterFields(): List<PresenterField<in RecordingTracksFragment>> {
                val presenters = ArrayList<PresenterField<in RecordingTracksFragment>>(1)
                presenters.add(PresenterFieldBinding())
                return presenters
        }

        inner class PresenterFieldBinding : PresenterField<RecordingTracksFragment>("presenter", null, RecordingTracksPresenter::class.java) {
                override fun bind(target: RecordingTracksFragment, presenter: MvpPresenter<*>) {
                        // bind must run before the fragment reads presenter, because a lateinit
                        // field throws if it is read before assignment.
                        target.presenter = presenter as RecordingTracksPresenter
                }

                override fun providePresenter(delegateTarget: RecordingTracksFragment): MvpPresenter<*> {
                        return RecordingTracksPresenter()
                }
        }
}
