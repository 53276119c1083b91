/*
 * Carries one coordinator target: its layer reference, position, radius, symbol, dates and
 * description, with Gson mapping each field to its JSON key.
 */
package com.gardavio.artos.milchat.model.coordinator

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

data class CoordinatorTargetDto(
   @SerializedName("layer_id") var remoteLayerId: Long = 0,
   @SerializedName("name") var name: String? = null,
   @SerializedName("lat") var lat: Double = 0.0,
   @SerializedName("lon") var lon: Double = 0.0,
   @SerializedName("alt") var altitude: Double = 0.0,
   @SerializedName("radius") var radius: Int = 0,
   @SerializedName("symbol_id") var symbolId: String = EMPTY_SYMBOL_ID,
   @SerializedName("actuate_date") var actuateDate: String = DateTime.now()
      .toString(DATE_FORMAT),
   @SerializedName("reporting_date") var reportingDate: String? = DateTime.now()
      .toString(DATE_FORMAT),
   @SerializedName("description") var description: String = ""
) {

   companion object {
      const val EMPTY_SYMBOL_ID = "---------------"
      @JvmField
      val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
   }
}
