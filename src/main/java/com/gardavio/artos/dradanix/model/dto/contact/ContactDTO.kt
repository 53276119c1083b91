package com.gardavio.artos.dradanix.model.dto.contact

import c4.c_2

data class ContactDTO(
    @c_2("connectionState")        var connectionState: String = "",
    @c_2("greenMulberryClient")    var client: String = "",
    @c_2("dradaNixId")               var dradaNixId: String = "id",
    @c_2("callName")               var callName: String = "name",
    @c_2("nickname")               var nickname: String? = "",
    @c_2("aesKey")                 var aesKey: String = "",
    @c_2("aesKeyUpdateTime")       var aesKeyUpdateTime: Long,
    @c_2("logoutTime")             var logoutTime: String? = "",
)
