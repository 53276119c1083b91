/*
 * Starts the socket service on every broadcast, with no network check: a foreground start from
 * Android 8 on and a plain start before.
 */
package com.gardavio.artos.milchat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class StartReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context?, p1: Intent?) {
        val intent = Intent(context, WebSocketConnectService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
    }
}
