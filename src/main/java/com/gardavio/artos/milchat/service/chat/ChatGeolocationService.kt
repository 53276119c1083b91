package com.gardavio.artos.milchat.service.chat

import app.geo.GeolocationPoint
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's current point (the main map's last fix of the user's location), and the points attached to chats by the
 * send-to-chat picker, which each chat takes once into its footer.
 */
@Singleton
class ChatGeolocationService @Inject constructor() {

    private var current: GeolocationPoint? = null
    private val attached = HashMap<Int, GeolocationPoint>()

    fun updateCurrentPoint(point: GeolocationPoint) {
        current = point
    }

    fun currentPoint(): GeolocationPoint? = current

    fun attachPoint(chatId: Int, point: GeolocationPoint) {
        attached[chatId] = point
    }

    fun takePoint(chatId: Int): GeolocationPoint? = attached.remove(chatId)
}
