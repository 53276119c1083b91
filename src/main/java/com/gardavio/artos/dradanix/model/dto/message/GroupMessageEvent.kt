/*
 * Group form of MessageEvent, forwarding the shared fields to the parent and adding groupId, which
 * defaults to -1.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

class GroupMessageEvent(
        userId: String = "",
        content: String = "",
        date: String = DateTime.now().toString(),
        syncMessage: Boolean = false,
        messageId: String = "",
        uid: String = "",
        @SerializedName("groupId")
        var groupId: Long = -1
): MessageEvent(
        userId,
        content,
        date,
        syncMessage,
        messageId,
        uid
)
