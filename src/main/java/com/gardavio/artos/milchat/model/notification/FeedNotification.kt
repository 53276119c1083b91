package com.gardavio.artos.milchat.model.notification

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Represents a single notification object. It can contain a notification coming from a [LoginNotification] or
 * from a [ServerNotification].
 */
open class FeedNotification(

        var remoteId: Int = 0,
        var title: String = "",
        var info: String = "",
        var type: String = FeedNotificationType.APP_UPDATE.name,
        /**
         * This can be a JSON object representing a [ServerNotification] or a [LoginNotification].
         * It is empty if no body was set.
         */
        var jsonBody: String = "",
        var date: String = DateTime.now(DateTimeZone.UTC).toString(),
        var additionalInfo: String = "",
        var isFavorite: Boolean = false

) : RealmObject() {

    companion object {
        const val ENTITY_NAME = "FeedNotification"
        const val REMOTE_ID = "remoteId"
        const val TITLE = "title"
        const val INFO = "info"
        const val TYPE = "type"
        const val DATE = "date"
        const val ADDITIONAL_INFO = "additionalInfo"
        const val IS_FAVORITE = "isFavorite"
    }

    constructor(notification: NotificationDto) : this() {
        remoteId = notification.id
        title = notification.title
        info = notification.info
        // A missing createTime keeps the default, which is the current UTC time when this object
        // is built.
        date = notification.createTime ?: date
        // The body is always a serialized ServerNotification here, so read it back with
        // getServerNotification.
        jsonBody = Gson().toJson(ServerNotification(notification))
        // The when must cover every NotificationType, so a new value won't compile until it is
        // mapped. WARNING and ERROR both become OTHER, and the enum name is stored as a string.
        type = when (notification.type) {
            NotificationType.UPDATE -> FeedNotificationType.APP_UPDATE
            NotificationType.MAINTENANCE -> FeedNotificationType.SERVER_UPDATE
            NotificationType.TUTORIAL -> FeedNotificationType.APP_TUTORIAL
            NotificationType.INFO -> FeedNotificationType.INFO
            NotificationType.WARNING, NotificationType.ERROR -> FeedNotificationType.OTHER
        }.name
        additionalInfo = notification.additionalInfo ?: ""
    }

    /**
     * Only the body and type are set: remoteId stays 0, and title, info and additionalInfo stay
     * empty.
     */
    constructor(notification: LoginNotification) : this() {
        jsonBody = Gson().toJson(notification)
        type = FeedNotificationType.NEW_DEVICE_LOGIN.name
    }

    /**
     * Parses [jsonBody] as a [LoginNotification]. Returns null if it is not valid JSON.
     * See also [getServerNotification].
     */
    fun getLoginNotification(): LoginNotification? {
        return try {
            // An empty jsonBody gives null without throwing. A body of the other kind still parses
            // and leaves unmatched fields unset, so check type first.
            Gson().fromJson<LoginNotification>(jsonBody, LoginNotification::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Parses [jsonBody] as a [ServerNotification]. Returns null if it is not valid JSON.
     * See also [getLoginNotification].
     */
    fun getServerNotification(): ServerNotification? {
        return try {
            Gson().fromJson<ServerNotification>(jsonBody, ServerNotification::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
