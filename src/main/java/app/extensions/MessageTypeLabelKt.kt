package app.extensions

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.MessageType

/** The word a chat row shows for a message that isn't plain text; none for text, whose own words show. */
fun Context.getMessageTypeLabel(type: MessageType): String? = when (type) {
    MessageType.TEXT, MessageType.REPLY, MessageType.PINNED -> null
    MessageType.IMAGE -> getString(R.string.image)
    MessageType.MULTIPLE_IMAGES -> getString(R.string.images)
    MessageType.FILE -> getString(R.string.file)
    MessageType.MEDIA_AUDIO -> getString(R.string.audio)
    MessageType.CONTACT -> getString(R.string.contact)
    MessageType.GEOLOCATION_POINT, MessageType.GEOLOCATION_BROADCAST -> getString(R.string.location)
    MessageType.CALL -> getString(R.string.call)
    MessageType.OBJECT, MessageType.CYDAZO_OBJECT, MessageType.CYDAZO_OBJECT_LIST -> getString(R.string.`object`)
}
