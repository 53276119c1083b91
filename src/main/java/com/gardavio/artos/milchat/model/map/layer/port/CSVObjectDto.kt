/*
 * Carries one CSV object: text fields and observation time may be null, but coordinates cannot.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import org.joda.time.DateTime

data class CSVObjectDto(
    val name: String?,
    val quantity: String?,
    val staffComments: String?,
    val sidc: String?,
    val latitude: Double,
    val longitude: Double,
    val observationDateTime: DateTime?
)
