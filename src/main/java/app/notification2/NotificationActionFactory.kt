/*
 * Wraps an Intent in a PendingIntent and returns it as a NotificationCompat.Action with an icon
 * and localized title, started either as an activity or as a service. Hashing the intent's URI
 * form gives the same intent the same request code every time. Intents with different extras get
 * separate PendingIntents instead of overwriting one another. Flags come from NotificationFlags.
 */
package app.notification2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.analytics2.NotificationFlags

/**
 * Each action derives its request code from the whole intent, extras included.
 */
object NotificationActionFactory {

    fun createActivityAction(
        context: Context,
        intent: Intent,
        iconResId: Int,
        titleResId: Int
    ): NotificationCompat.Action {
        val pendingIntent = PendingIntent.getActivity(
            context,
            intent.toUri(Intent.URI_INTENT_SCHEME).hashCode(),
            intent,
            NotificationFlags.getActivityFlags()
        )

        return NotificationCompat.Action(
            iconResId,
            context.getString(titleResId),
            pendingIntent
        )
    }

    fun createServiceAction(
        context: Context,
        intent: Intent,
        iconResId: Int,
        titleResId: Int
    ): NotificationCompat.Action {
        // From Android 8.0 the service is started as a foreground service, which must call
        // startForeground soon after starting; earlier versions use a plain service start.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                context,
                intent.toUri(Intent.URI_INTENT_SCHEME).hashCode(),
                intent,
                NotificationFlags.getServiceFlags()
            )
        } else {
            PendingIntent.getService(
                context,
                intent.toUri(Intent.URI_INTENT_SCHEME).hashCode(),
                intent,
                NotificationFlags.getServiceFlags()
            )
        }

        return NotificationCompat.Action(
            iconResId,
            context.getString(titleResId),
            pendingIntent
        )
    }
}
