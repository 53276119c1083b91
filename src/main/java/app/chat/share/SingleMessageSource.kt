/*
 * Wraps one prepared message as a share source, with factories for geo points, file attachments,
 * CydaZo objects and live-location broadcasts. collectMessages writes the comment into the held
 * message and returns that same object. Repeated calls therefore overwrite the comment, including
 * the empty one written by a preview read.
 */
package app.chat.share

import app.geo.GeolocationPoint
import com.google.gson.Gson
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import java.util.Date

class SingleMessageSource(private val shareMessage: CoveredMessage) : CommentedMessageSource {
    override fun collectMessages(comment: String): List<CoveredMessage> {
        // Only kinds that carry a comment are returned. Any other kind, such as Text, yields an
        // empty list, so sending does nothing.
        when (shareMessage) {
            is CoveredMessage.FileAttachment -> shareMessage.comment = comment
            is CoveredMessage.MultipleFileAttachment -> shareMessage.comment = comment
            is CoveredMessage.CydaZoObject -> shareMessage.comment = comment
            is CoveredMessage.CydaZoObjectList -> shareMessage.comment = comment
            is CoveredMessage.GeoPoint -> shareMessage.comment = comment
            is CoveredMessage.GeolocationBroadcast -> shareMessage.comment = comment
            else -> return emptyList()
        }
        return listOf(shareMessage)
    }

    companion object {
        fun createGeoPoint(point: GeolocationPoint): SingleMessageSource {
            return SingleMessageSource(
                CoveredMessage.GeoPoint(
                    comment = "",
                    latitude = point.latitude,
                    longitude = point.longitude,
                    altitude = 0.0,
                )
            )
        }

        fun createCydaZoObject(cydaZoObject: CoveredMessage.CydaZoObject): SingleMessageSource {
            return SingleMessageSource(cydaZoObject)
        }

        fun createFileAttachment(absoluteFilePath: String): SingleMessageSource {
            return SingleMessageSource(
                CoveredMessage.FileAttachment(
                    "", absoluteFilePath, "", MessageType.FILE
                )
            )
        }

        fun createGeolocationBroadcast(
            userId: String,
            offsetMillis: Long,
            point: CoveredMessage.GeoPoint?
        ): SingleMessageSource {
            return SingleMessageSource(
                CoveredMessage.GeolocationBroadcast(
                    "",
                    userId,
                    Date().time + offsetMillis,
                    point
                )
            )
        }

        fun createFileAttachmentWithInfo(filePath: String, type: MessageType, info: String?): SingleMessageSource {
            // A null info gives an empty info string. Otherwise the value is sent as JSON of
            // AttachmentInfo with it as attachmentId.
            val infoJson = info?.let {
                val i = AttachmentInfo(
                    attachmentId = it,
                )
                Gson().toJson(i) ?: ""
            } ?: ""
            // The type passes through unchanged, so IMAGE makes ShareMessageSender send the file
            // as an image.
            return SingleMessageSource(CoveredMessage.FileAttachment("", filePath, infoJson, type))
        }
    }
}
