/*
 * Realm record of a geolocation broadcast in a chat, with sender, optional receiver, stop time and
 * a state kept as an enum ordinal.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import io.realm.RealmObject

open class BroadcastGeolocation(senderId: String, receiverId: String = "", chatId: Int, stopTime: Long, state: Int = BroadcastGeolocationState.ACTIVE.ordinal): RealmObject() {
    var senderId : String = senderId

    var receiverId : String = receiverId

    var chatId : Int = chatId

    var stopTime : Long = stopTime

    var state : Int = state

    /**
     * Realm needs a no-argument constructor, and this one gives empty ids, zero chat and stop
     * time, and the ACTIVE state.
     */
    constructor() : this("", "", 0, 0L, BroadcastGeolocationState.ACTIVE.ordinal)

    fun getBroadcastState(): BroadcastGeolocationState {
        // Looks up the stored ordinal by index, so a value outside the enum's range throws.
        return BroadcastGeolocationState.values()[state]
    }

    /**
     * Class and property names as string constants, matching the declarations above.
     */
    companion object {
        const val ENTITY_NAME = "BroadcastGeolocation"
        const val SENDER_ID = "senderId"
        const val RECEIVER_ID = "receiverId"
        const val CHAT_ID = "chatId"
        const val STOP_TIME = "stopTime"
        const val STATE = "state"

    }
}
