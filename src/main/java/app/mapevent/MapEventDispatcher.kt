/*
 * Fans point and anchor edit events out to several EventChannel instances and hands out the map,
 * target and user channels. The getters reuse a stored channel, or create and store a new one when
 * none exists or the old one is closed. The private send helpers post through ?. and never create
 * a channel, so a channel that no getter has produced receives nothing. Point events and
 * clear-anchor events go to the map and target channels, while anchor events go to the map and
 * angle channels.
 */
package app.mapevent

import app.analytics2.AnchorEvent
import app.analytics2.ClearAnchorsEvent
import app.analytics2.EditAction
import app.analytics2.EventChannel
import app.analytics2.PointEvent
import app.analytics2.UserLocationEvent
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import javax.inject.Singleton

@Singleton
class MapEventDispatcher {

    private var mapChannel: EventChannel? = null
    private var targetChannel: EventChannel? = null
    private var userChannel: EventChannel? = null
    private var angleChannel: EventChannel? = null

    private fun sendPointEvent(id: Int, editAction: EditAction) {
        val event = PointEvent(id, editAction)
        mapChannel?.post(event)
        targetChannel?.post(event)
    }

    private fun sendAnchorEvent(id: Int, editAction: EditAction) {
        val event = AnchorEvent(id, editAction)
        mapChannel?.post(event)
        angleChannel?.post(event)
    }

    fun postUserEvent(userEvent: UserLocationEvent) {
        // This goes through the getter rather than the field, so the user channel is created or
        // replaced before posting.
        getUserChannel().post(userEvent)
    }

    // Channels are recreated once the previous instance has been closed
    fun getUserChannel() = (userChannel?.takeUnless { it.isClosed() } ?: EventChannel()).also { userChannel = it }

    fun getMapChannel() = (mapChannel?.takeUnless { it.isClosed() } ?: EventChannel()).also { mapChannel = it }

    fun addAnchor(id: Int) = sendAnchorEvent(id, EditAction.ADD)

    fun getTargetChannel(): EventChannel {
        return (targetChannel?.takeUnless { it.isClosed() } ?: EventChannel()).also { targetChannel = it }
    }

    fun postTarget(mapTarget: CydazoTarget) {
        // This also uses the getter, so a target posted before any subscriber asked for the
        // channel still creates it.
        getTargetChannel().post(mapTarget)
    }

    fun clearAnchors(id: Int) {
        val event = ClearAnchorsEvent(id)
        mapChannel?.post(event)
        targetChannel?.post(event)
    }

    fun removeAnchor(id: Int) = sendAnchorEvent(id, EditAction.REMOVE)

    fun updateAnchor(id: Int) = sendAnchorEvent(id, EditAction.UPDATE)

    fun addPoint(id: Int) = sendPointEvent(id, EditAction.ADD)

    fun removePoint(id: Int) = sendPointEvent(id, EditAction.REMOVE)

    fun updatePoint(id: Int) = sendPointEvent(id, EditAction.UPDATE)
}
