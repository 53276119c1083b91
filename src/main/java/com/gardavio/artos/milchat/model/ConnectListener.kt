package com.gardavio.artos.milchat.model

/** Told once the connection or check it waits for has succeeded. */
fun interface ConnectListener {
    fun onSuccess()
}
