/*
 * Event payload holding a single Boolean under the JSON key login.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

data class LoginChangedEvent (
        @SerializedName("login")
        var login: Boolean

)
