/*
 * Gson-mapped contact record holding identity, client, AES key data and logout time.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactDTO(
    @SerializedName("connectionState")        var connectionState: String = "",
    @SerializedName("greenMulberryClient")    var client: String = "",
    @SerializedName("dradaNixId")               var dradaNixId: String = "id",
    @SerializedName("callName")               var callName: String = "name",
    @SerializedName("nickname")               var nickname: String? = "",
    @SerializedName("aesKey")                 var aesKey: String = "",
    @SerializedName("aesKeyUpdateTime")       var aesKeyUpdateTime: Long,
    @SerializedName("logoutTime")             var logoutTime: String? = "",
)
