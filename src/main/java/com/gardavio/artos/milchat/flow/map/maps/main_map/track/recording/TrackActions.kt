/*
 * Builds and shows an action dialog for the map's track button. Its first button stops or starts
 * recording, depending on whether the repository holds an active track; its second button opens
 * the tracks list.
 */
package com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording

import androidx.fragment.app.Fragment
import app.extensions.createActionDialog
import app.extensions.mainActivity
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksFragment

/**
 * The map's track button: records a track, or stops the one being recorded, and opens the tracks
 * list.
 */
fun Fragment.showTrackActions(recording: TrackRecordingPresenter) {
    requireContext().createActionDialog().apply {
        setDialogTitle(getString(R.string.track))
        // The choice is made when the dialog is built, so the label does not change while the
        // dialog stays open.
        if (recording.isRecordingActive()) {
            setFirstButton(getString(R.string.track_stop)) { recording.stopRecording() }
        } else {
            setFirstButton(getString(R.string.track_record)) { recording.startRecording() }
        }
        setSecondButton(getString(R.string.track_list)) {
            mainActivity()?.openFragment(RecordingTracksFragment.newInstance(), true)
        }
        showCancelButton()
    }.show()
}
