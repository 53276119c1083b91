/*
 * Converts coordinator target DTOs to CydazoTarget entities and back. DTO dates are strings; the
 * entity receives epoch milliseconds from getDateTime, and its date-times are formatted back with
 * CoordinatorLayerDto.DATE_FORMAT.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.common

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CoordinatorTargetDtoToCydazoTargetMapper {

	fun map(dto: CoordinatorTargetDto): CydazoTarget {
		// Id 0 and true are fixed arguments; a null name becomes an empty string and null dates
		// become the current UTC time.
		return CydazoTarget(0, dto.symbolId,
			ObjectLocation(dto.lat, dto.lon, dto.altitude),
			dto.radius, dto.name ?: "",
			dto.description,
			getDateTime(dto.actuateDate),
			getDateTime(dto.reportingDate),
			true)
	}

	fun map(target: CydazoTarget): CoordinatorTargetDto {
		val dto = CoordinatorTargetDto()
		// actuateDate comes from updatedDateTime and reportingDate from createdDateTime.
		dto.actuateDate = target.updatedDateTime.toString(CoordinatorLayerDto.DATE_FORMAT)
		dto.reportingDate = target.createdDateTime.toString(CoordinatorLayerDto.DATE_FORMAT)
		dto.name = target.title
		dto.symbolId = target.symbolId
		dto.lat = target.location.latitude
		dto.lon = target.location.longitude
		dto.altitude = target.location.altitude
		dto.description = target.notes
		dto.radius = target.radius
		return dto
	}

	/**
	 * Drops everything from the first '[' and parses the rest as ISO text in UTC; on failure it
	 * retries the full string, then falls back to now.
	 */
	private fun getDateTime(dateStr: String?): Long {
		return if (dateStr == null) {
			DateTime.now(DateTimeZone.UTC).millis
		} else {
			try {
				val datePart = dateStr.split("[")[0]
				DateTime(datePart, DateTimeZone.UTC).millis
			} catch (e: IllegalArgumentException) {
				try {
					DateTime(dateStr, DateTimeZone.UTC).millis
				} catch (e: IllegalArgumentException) {
					DateTime.now(DateTimeZone.UTC).millis
				}
			}
		}
	}
}
