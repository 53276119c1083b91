/*
 * Starts the socket service on any broadcast that arrives while a network is connected. It uses a
 * foreground start from Android 8 on and a plain start before that.
 */
package com.gardavio.artos.milchat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build

class InternetConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, p1: Intent?) {
        val intent = Intent(context, WebSocketConnectService::class.java)
        if (isNetworkConnected(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }
    }

    private fun isNetworkConnected(context: Context?): Boolean {
        return (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .let {
                // A null activeNetworkInfo means no active network, and the == true comparison
                // turns it into false.
                it.activeNetworkInfo?.isConnected == true
            }
    }
}
