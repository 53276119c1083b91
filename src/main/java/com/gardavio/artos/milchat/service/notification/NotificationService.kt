/*
 * Builds the two notifications shown during track recording, active and paused. Both come from
 * routeNotification, so they differ only in title.
 */
package com.gardavio.artos.milchat.service.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.gardavio.artos.milchat.R
import javax.inject.Inject

/**
 * The track recording service's foreground notifications, on the geolocation channel.
 */
class NotificationService @Inject constructor(private val context: Context) {

    /**
     * On Android 8 and later, the GEOLOCATIONS channel must already exist for the notification to
     * appear. The shared group keeps both states together.
     */
    private fun routeNotification(titleResId: Int): Notification =
        NotificationCompat.Builder(context, "GEOLOCATIONS").setSmallIcon(R.drawable.ic_location)
            .setContentTitle(context.getString(titleResId)).setGroup("GEOLOCATIONS").build()

    fun recordingNotification(): Notification = routeNotification(R.string.route_recording)

    fun pausedNotification(): Notification = routeNotification(R.string.route_recording_paused)
}
