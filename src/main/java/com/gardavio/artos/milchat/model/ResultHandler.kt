/*
 * Collects success and error lambdas through chainable setters and wraps them in a Picasso
 * Callback; both default to doing nothing.
 */
package com.gardavio.artos.milchat.model

import com.squareup.picasso.Callback

class ResultHandler {
    var success: () -> Unit = {}
    var error: () -> Unit = {}

    fun onSuccess(f: () -> Unit): ResultHandler {
        success = f
        return this
    }

    fun onError(f: () -> Unit): ResultHandler {
        error = f
        return this
    }

    fun getCallback(): Callback {
        // The callback reads the fields only when it fires, so handlers set later still apply.
        return object : Callback {
            override fun onSuccess() {
                success()
            }

            override fun onError(e: Exception) {
                error()
            }
        }
    }
}
