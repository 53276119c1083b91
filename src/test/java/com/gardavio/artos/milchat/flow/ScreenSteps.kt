package com.gardavio.artos.milchat.flow

import android.app.Activity
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [until] holds, for about six seconds at most. */
fun settle(until: () -> Boolean) {
    repeat(300) {
        ShadowLooper.idleMainLooper()
        if (until()) return
        Thread.sleep(20)
    }
    throw AssertionError("the screen did not change")
}

/** Puts [text] into the field [id], as typing would. */
fun Activity.type(id: Int, text: String) {
    findViewById<TextView>(id)!!.text = text
}
