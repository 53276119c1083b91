package com.gardavio.artos.milchat.model.coordinator

import c4.c_2

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Both date defaults use the basic ISO form without separators, unlike DATE_FORMAT below. So
 * target and layer dates differ in shape unless a caller sets them.
 */
data class CoordinatorTargetDto(
   @c_2("layer_id") var remoteLayerId: Long = 0,
   @c_2("name") var name: String? = null,
   @c_2("lat") var lat: Double = 0.0,
   @c_2("lon") var lon: Double = 0.0,
   @c_2("alt") var altitude: Double = 0.0,
   @c_2("radius") var radius: Int = 0,
   @c_2("symbol_id") var symbolId: String = EMPTY_SYMBOL_ID,
   @c_2("actuate_date") var actuateDate: String = DateTime.now()
      .toString(ISODateTimeFormat.basicDateTimeNoMillis()),
   @c_2("reporting_date") var reportingDate: String? = DateTime.now()
      .toString(ISODateTimeFormat.basicDateTimeNoMillis()),
   @c_2("description") var description: String = ""
) {

   companion object {
      /**
       * Default symbolId: fifteen dashes, used when no symbol is given.
       */
      const val EMPTY_SYMBOL_ID = "---------------"
      @JvmField
      val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
   }
}
