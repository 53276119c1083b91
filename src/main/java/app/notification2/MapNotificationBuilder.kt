/*
 * Produces NotificationCompat builders for map file loading. Each builder starts from a shared
 * base that sets the icon, a title formatted with the map name, and the group. Callers then pick
 * one of three variants: an ongoing, alert-once builder with a determinate bar, an indeterminate
 * spinner, or a dismissible notice with text.
 */
package app.notification2

import android.content.Context
import androidx.core.app.NotificationCompat
import com.gardavio.artos.milchat.R

/**
 * Builders for the map file loading notices on the "FILE_LOADING" channel; the caller posts them
 * and updates the progress.
 */
class MapNotificationBuilder(private val context: Context) {

    private fun createBuilder(mapName: String) = NotificationCompat.Builder(context, "FILE_LOADING")
        .setSmallIcon(R.drawable.ic_logo)
        .setContentTitle(context.getString(R.string.notification_map_loading_suffix, mapName))
        .setGroup("FILE_LOADING")

    /**
     * progress is a share of 100, so 40 draws the bar two fifths full; the result is ongoing and
     * alerts only once.
     */
    fun createLoadingProgressBuilder(notificationId: Int, mapName: String, progress: Int): NotificationCompat.Builder =
        createMapBuilder(notificationId, mapName).setProgress(100, progress, false)

    fun createMapBuilder(notificationId: Int, mapName: String): NotificationCompat.Builder =
        createBuilder(mapName).setOngoing(true).setOnlyAlertOnce(true)

    fun createLoadingInfoBuilder(mapName: String, info: String): NotificationCompat.Builder =
        createBuilder(mapName).setContentText(info).setAutoCancel(true)

    fun createLoadingBuilder(mapName: String): NotificationCompat.Builder =
        createBuilder(mapName).setProgress(0, 0, true)
}
