package org.whispersystems.signalservice.api.messages.covered.messages

/** A MIL-STD map object; the dates travel as text. */
data class MilStdObject(
    val symbolId: String,
    val title: String?,
    val notes: String,
    val dateReport: String?,
    val dateActuate: String,
    val geoPoint: GeoPoint,
    val radius: Int,
    val version: Int
)
