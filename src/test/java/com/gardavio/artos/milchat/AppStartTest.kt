package com.gardavio.artos.milchat

import android.app.Activity
import app.network2.DradaNixServices
import android.app.NotificationManager
import android.content.Context
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentShowsFirstScreen() {
        val app = RuntimeEnvironment.getApplication() as ChatApp
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertNotNull(activity.findViewById<android.view.View>(R.id.activity_main_container))
        // The server link is set up: its clients can be made.
        assertNotNull(DradaNixServices.getInstance())
        // The channels that notifications are posted to exist from the start.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (id in listOf("ACCOUNTS", "APP_LOCK", "BROADCASTING", "GEOLOCATIONS", "SECURITY",
                "SERVER_MESSAGE", "FILE_LOADING", "DIALOG_MESSAGE", "GROUP_MESSAGE")) {
            assertNotNull(id, manager.getNotificationChannel(id))
        }
    }
}
