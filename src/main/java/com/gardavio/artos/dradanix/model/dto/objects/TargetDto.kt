/*
 * Holds one target's name, latitude, longitude, altitude, symbol id, two timestamps and notes,
 * with JSON keys set through Gson annotations.
 */
package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

/**
 * Every parameter has a default: symbol id becomes sixteen hyphens and both dates take the
 * construction time.
 */
class TargetDto (@SerializedName("name") var name : String? = null,
				  @SerializedName("lat") var lat : Double = 0.0,
				  @SerializedName("lon") var lon : Double = 0.0,
				  @SerializedName("alt") var altitude : Double = 0.0,
				  @SerializedName("symbol_id") var symbolId : String = "".padEnd(16, '-'),
				  @SerializedName("actuate_date") var actuateDate : DateTime = DateTime.now(),
				  @SerializedName("reporting_date") var reportingDate : DateTime = DateTime.now(),
				  @SerializedName("notes") var notes : String = "") {



}
