/*
 * Shared Runnable whose run does nothing, for callers needing a no-op.
 */
package com.gardavio.artos.milchat.flow.chats.group

internal object EmptyRunnable : Runnable {
    override fun run() {}
}
