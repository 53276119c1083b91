/*
 * Carries a call's type and action as integers, which Gson serializes under the keys "type" and
 * "action".
 */
package com.gardavio.artos.milchat.model.chat.call

import com.google.gson.annotations.SerializedName

data class CallInfo(
    @SerializedName("type")
    val type: Int,
    @SerializedName("action")
    val action: Int
) {

    enum class Type {
        INCOMING, OUTGOING
    }

    enum class Action {
        ANSWERED, DECLINED, MISSED
    }
}
