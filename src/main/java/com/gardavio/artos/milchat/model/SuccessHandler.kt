package com.gardavio.artos.milchat.model

/** Told once a request it was handed to has succeeded. */
fun interface SuccessHandler {
    fun onSuccess()
}
