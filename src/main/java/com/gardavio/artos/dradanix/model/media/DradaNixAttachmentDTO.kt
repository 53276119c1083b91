package com.gardavio.artos.dradanix.model.media

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * One attachment the user stored on the server.
 */
class DradaNixAttachmentDTO(
    @SerializedName("id") var id: String = "",
    @SerializedName("fileName") var fileName: String = "",
    @SerializedName("size") var size: Long = 0,
    @SerializedName("date") var date: DateTime? = null
)
