/*
 * Carries a coordinator layer's name, description and creation time, with Gson mapping each field
 * to its JSON key.
 */
package com.gardavio.artos.milchat.model.coordinator

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

data class CoordinatorLayerDto(
   @SerializedName("name") var name: String = "",
   @SerializedName("description") var description: String = "",
   @SerializedName("create_date") var createDate: String = DateTime.now().toString(DATE_FORMAT)
) {

   companion object {
      @JvmField
      val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
   }
}
