package com.gardavio.artos.milchat.run

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.DefaultChatConstants
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.config.OnlineMapSources
import app.weather.WeatherService
import server.LocalDradaNixServer
import server.ServerConfig
import java.io.File

/**
 * The app's host here: starts the app from its launcher intent under Robolectric, as a device would,
 * with the server replacement of stubs/server on this machine's loopback as its server, and writes
 * the visible screen to target/screen.png and its visible texts to target/screen.txt.
 * Run by the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        OnlineMapSources.tileServer = server.settings().url
        WeatherService.server = server.settings().url + "/"
        val app = RuntimeEnvironment.getApplication()
        // The host is a device where an account is already signed in, so the start shows the main
        // screen (a fresh install would open the onboarding).
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
            .setUser(UserReferenceWithEmailDTO("user@localhost", "user", "User", true, "user"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().visible().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf(activity.javaClass.name)
        collectTexts(root, texts)
        File("target/screen.txt").writeText(texts.joinToString("\n") + "\n")
        println(texts.joinToString("\n"))
        server.shutdown()
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
