/*
 * Gson maps an upload reply's id, name and status fields onto this class by their JSON keys.
 */
package com.gardavio.artos.dradanix.model.dto.attachment

import com.google.gson.annotations.SerializedName

data class AttachmentUploadResponse(

        @SerializedName("id")
        var id: String,

        @SerializedName("name")
        var name: String,

        @SerializedName("status")
        var status: AttachmentUploadStatus
)
