package com.gardavio.artos.dradanix.model.dto.coordinator.target

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.TargetAction
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Not a data class, so equality is by reference. The date default is read when each instance is
 * built, as a UTC ISO 8601 string from Joda.
 */
internal class TargetChangeInfo(
    @c_2("id")
    val id: ActionIdDto<Long, Long>,
    @c_2("layer_id")
    var remoteLayerId: Long = 0,
    @c_2("action_type")
    val actionType: TargetAction,
    @c_2("encr_info")
    val encrInfo: DeviceEncrMessageDto? = null,
    @c_2("user_id")
    val userId: String = "",
    @c_2("date")
    val date: String = DateTime.now(DateTimeZone.UTC).toString()
)
