/*
 * Calls the recording controller makes on its presenter: recording state, pause and resume, and
 * the saved route id.
 */
package app.track.recording

interface TrackRecordingPresenter2 {
    fun isRecording(): Boolean

    fun pause()

    fun resume()

    fun onRouteSaved(routeId: Int)
}
