package appinfo

import android.content.Context
import app.extensions.getAppVersionName

/** What the device registration tells the server about the installed app. */
class AppInfo(val version: String) {
    companion object {
        fun of(context: Context) = AppInfo(getAppVersionName(context))
    }
}
