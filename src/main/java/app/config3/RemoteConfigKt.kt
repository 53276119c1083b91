package app.config3

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Returns the default FirebaseRemoteConfig instance. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** Returns a FirebaseRemoteConfigSettings instance. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit):
    FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply(init).build()
