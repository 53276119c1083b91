/*
 * Holds one process-wide DradaNixToken, null until set; synchronized accessors make a set visible
 * to any thread's later get.
 */
package app.config

import com.gardavio.artos.dradanix.model.DradaNixToken

object DradaNixTokenHolder {
    @Volatile
    private var token: DradaNixToken? = null

    @Synchronized
    fun getToken(): DradaNixToken? {
        return token
    }

    @Synchronized
    fun setToken(newToken: DradaNixToken?) {
        token = newToken
    }
}
