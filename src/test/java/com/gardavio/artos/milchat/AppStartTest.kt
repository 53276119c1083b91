package com.gardavio.artos.milchat

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.gardavio.artos.milchat.app.ChatApp
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentShowsFirstScreen() {
        val app = RuntimeEnvironment.getApplication() as ChatApp
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup().get()
        assertNotNull(activity.findViewById<android.view.View>(R.id.activity_main_container))
    }
}
