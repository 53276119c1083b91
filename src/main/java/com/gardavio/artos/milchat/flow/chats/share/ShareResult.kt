package com.gardavio.artos.milchat.flow.chats.share

/** How a share ended: the chats the content went to, or the reason one of them refused it. */
sealed class ShareResult {
    class Sent(val chatIds: List<Int>) : ShareResult()
    class Failed(val message: String) : ShareResult()
}
