/*
 * Playback screen contract for the duration, hiding progress, and showing content or an error.
 */
package app.view.playback

import app.mvp.base.MessageListener

interface PlaybackView : MessageListener {

    fun getDuration(): Long

    fun hideProgress()

    fun showContent()

    fun showError()

}
