package com.gardavio.artos.dradanix.model.dto.user.event

import c4.c_2

/**
 * Both fields are val, so an instance cannot change after it is built.
 */
data class CallNameChangedEvent (
        @c_2("dradaNixId")
        val dradaNixId: String,
        @c_2("callName")
        val callName: String
)
