package com.gardavio.artos.milchat.flow

import android.app.Activity
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper until [until] holds: the wait ends with the event, however slow the machine.
 * A minute without it fails, only as a guard.
 */
fun settle(until: () -> Boolean) {
    val guard = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < guard) {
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
