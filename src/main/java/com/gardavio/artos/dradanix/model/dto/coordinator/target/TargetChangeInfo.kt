/*
 * Gson-mapped record of one action on a target, with its id pair, layer, user, optional encrypted
 * device payload and a timestamp.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.target

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.TargetAction
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The date default is computed at construction as an ISO-8601 string in UTC, and remoteLayerId is
 * the only mutable property, defaulting to 0.
 */
class TargetChangeInfo(
    @SerializedName("id")
    val id: ActionIdDto<Long, Long>,
    @SerializedName("layer_id")
    var remoteLayerId: Long = 0,
    @SerializedName("action_type")
    val actionType: TargetAction,
    @SerializedName("encr_info")
    val encrInfo: DeviceEncrMessageDto? = null,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("date")
    val date: String = DateTime.now(DateTimeZone.UTC).toString()
)
