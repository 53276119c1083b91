package com.gardavio.artos.milchat.model.coordinator

import c4.c_2

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * createDate defaults to the moment of construction, written as extended ISO without milliseconds.
 */
data class CoordinatorLayerDto(
   @c_2("name") var name: String = "",
   @c_2("description") var description: String = "",
   @c_2("create_date") var createDate: String = DateTime.now().toString(DATE_FORMAT)
) {

   companion object {
      @JvmField
      val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
   }
}
