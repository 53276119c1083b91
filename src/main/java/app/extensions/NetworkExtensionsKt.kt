package app.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.wifi.WifiManager

/** The version name of the installed app, empty when the package manager does not know it. */
fun getAppVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/** The device's Wi-Fi address as dotted text, or null without a Wi-Fi address. */
fun getWifiIpAddress(context: Context): String? {
    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return null
    val ip = wifi.connectionInfo?.ipAddress ?: 0
    if (ip == 0) return null
    return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
}

/** Calls [callback] when a network becomes available. */
fun Context.registerNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
}

/** Undoes [registerNetworkCallback]; throws IllegalArgumentException when it was not registered. */
fun Context.unregisterNetworkCallback2(callback: ConnectivityManager.NetworkCallback) {
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
}
