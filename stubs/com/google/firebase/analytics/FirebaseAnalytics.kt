// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served): a plain
// recorder that keeps the events and user properties it is given, in this process only; nothing is
// sent anywhere.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {

    class LoggedEvent(val name: String, val params: Bundle?)

    val events = mutableListOf<LoggedEvent>()
    val userProperties = mutableMapOf<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params))
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

/** Gathers event parameters into the Bundle handed to logEvent. */
class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
