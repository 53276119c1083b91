/*
 * Open Gson-mapped message event that shares MessageDTO's contact and encrGmObj keys and adds a
 * date, a sync flag and ids.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

open class MessageEvent (
    @SerializedName("contact") var userId: String = "",
    @SerializedName("encrGmObj") var content: String = "",
    @SerializedName("date") var date: String = DateTime.now().toString(),
    @SerializedName("syncMessage") var syncMessage: Boolean = false,
    @SerializedName("messageId") var messageId: String = "",
    @SerializedName("uid") var uid : String = ""


)
