package com.gardavio.artos.dradanix.model.dto.objects

import K4.a_2

import c4.c_2

import org.joda.time.DateTime

/**
 * Every field has a default, so an instance can be built without arguments; both dates default to
 * the construction time, not the send time.
 */
class TargetDto (@c_2("name") var name : String? = null,
				  @c_2("lat") var lat : Double = 0.0,
				  @c_2("lon") var lon : Double = 0.0,
				  @c_2("alt") var altitude : Double = 0.0,
				  @c_2("symbol_id") var symbolId : String = a_2.a("", 16, '-'),
				  @c_2("actuate_date") var actuateDate : DateTime = DateTime.now(),
				  @c_2("reporting_date") var reportingDate : DateTime = DateTime.now(),
				  @c_2("notes") var notes : String = "") {



}
