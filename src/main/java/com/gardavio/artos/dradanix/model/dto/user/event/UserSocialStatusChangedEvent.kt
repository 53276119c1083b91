/*
 * Reports whether one social type is now connected, with both mutable fields bound to JSON keys
 * through Gson.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.dto.user.SocialType

data class UserSocialStatusChangedEvent(

        @SerializedName("socialType")
        var socialType: SocialType,

        @SerializedName("connected")
        var connected: Boolean
)
