package app.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

@JvmName("layoutInflaterOf")
fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

/** The colour the current theme gives [attr], whether it names a colour resource or holds one. */
fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
}

@JvmName("themeColorOf")
fun Context.getThemeColor(@AttrRes attr: Int): Int = getThemeColor(this, attr)

/** True when the active network is connected to the internet. */
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

@JvmName("networkAvailableOf")
fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)

/** The string the manifest's <meta-data> gives [key], null when there is none. */
fun Context.getMetaDataString(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(key)

/** The label [resId] around [value] (a "last seen" time), or nothing when there is no value to show. */
fun Context.getLabelOrEmpty(resId: Int, value: String): String = if (value.isEmpty()) "" else getString(resId, value)
