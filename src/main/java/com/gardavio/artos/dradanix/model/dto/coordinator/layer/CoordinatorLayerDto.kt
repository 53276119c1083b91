/*
 * Holds a layer's name, description, creation timestamp and type for Gson, with the JSON keys set
 * by the annotations rather than by the property names.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerType
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

data class CoordinatorLayerDto(@SerializedName("name") var name: String? = null,
                               @SerializedName("description") var description: String = "",
                               @SerializedName("create_date") var createDate: String = DateTime.now().toString(DATE_FORMAT),
                               @SerializedName("type") var type: LayerType = LayerType.CYDAZO2525C) {

    companion object {
        @JvmField
        val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()!!
    }
}
