/*
 * Accessors the recording controller reads from its screen; any of them may return null, and the
 * controller then skips the step that needs it.
 */
package app.track.recording

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.gardavio.artos.milchat.widget.RouteStatsPanelView
import sd.d_2

interface TrackRecordingView {
    fun getStatsPanel(): RouteStatsPanelView?

    fun getContext(): Context?

    fun getMapView(): d_2?

    fun getParentFragmentManager(): FragmentManager?

    fun setResultListener(requestKey: String?, listener: ((String, Bundle) -> Unit)?)
}
