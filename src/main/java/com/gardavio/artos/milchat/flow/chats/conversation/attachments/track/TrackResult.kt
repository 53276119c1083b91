package com.gardavio.artos.milchat.flow.chats.conversation.attachments.track

/** What saving a track file's route gave; only a success carries a message to show. */
sealed class TrackResult {

    class Success(val message: String) : TrackResult()
}
