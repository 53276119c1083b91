package app.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.gardavio.artos.milchat.R
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.analytics2.Analytics
import app.analytics2.Logger
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/** Applies the day or night theme matching the current system night mode. */
fun Context.applyThemeForNightMode() {
    // Masking keeps only the night bits, so other uiMode flags never affect the check.
    val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // This must run before views are inflated for the theme to apply to them.
    setTheme(if (isNightMode) R.style.App_Black_Theme else R.style.App_Healin_Theme)
}

/** Copies [file] to [destination] through the content resolver. */
fun Context.copyFileToExternalStorage(
    destination: Uri,
    file: File,
    onSuccess: () -> Unit,
    onFailure: (Exception) -> Unit
) {
    try {
        // If openOutputStream returns null, nothing is copied and onFailure runs.
        contentResolver.openOutputStream(destination)?.use { out ->
            FileInputStream(file).use { inp ->
                inp.copyTo(out)
            }
        } ?: throw IOException("No output stream for $destination")
        onSuccess()
    } catch (e: IOException) {
        Logger.log("copyFileToExternalStorage: e - $e")
        onFailure(e)
    }
}

/** Returns true when the device is in night mode. */
fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun Activity.openEmailApp() {
    // When no email app exists, the call does nothing.
    try {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (ignored: ActivityNotFoundException) {
    }
}

@SuppressLint("RestrictedApi")
fun Context.showPopupMenu(
    view: View,
    menuRes: Int,
    onMenuItemClickListener: PopupMenu.OnMenuItemClickListener,
    configureMenu: (PopupMenu) -> Unit = {}
) {
    val popup = PopupMenu(this, view, Gravity.END)
    popup.menuInflater.inflate(menuRes, popup.menu)
    // configureMenu runs after inflation, so it can change the inflated items.
    configureMenu(popup)
    popup.setOnMenuItemClickListener(onMenuItemClickListener)
    // MenuPopupHelper wraps the popup's own menu so its icons can be forced visible. It is a
    // restricted API, hence the lint suppression.
    val menuPopupHelper = MenuPopupHelper(this, popup.menu as MenuBuilder, view)
    menuPopupHelper.setForceShowIcon(true)
    menuPopupHelper.setGravity(Gravity.END)
    menuPopupHelper.show()
}

/** Resolves the theme's background colour attribute and applies it as the background of [view], if not null. */
fun Context.applyThemeBackgroundColor(view: View?) {
    val typedValue = TypedValue()
    // The attribute must reference a colour resource, which is loaded by resourceId. It is named, not numbered
    // (2130969950, 0x7f04045e): aapt puts every attr in type 0x01, so no attr can be pinned at that id.
    theme?.resolveAttribute(R.attr.theme_background, typedValue, true)
    view?.setBackgroundColor(ContextCompat.getColor(this, typedValue.resourceId))
}

fun Context.shareUserLink(userId: String) {
    try {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Messenger")
            putExtra(Intent.EXTRA_TEXT, "messenger.example/user?id=" + userId)
        }
        // The event is logged before the chooser opens, so it counts even if the user cancels.
        Analytics.logEvent(Analytics.AnalyticsEvent.shareContact)
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_contact_title)))
    } catch (_: Exception) {}
}
