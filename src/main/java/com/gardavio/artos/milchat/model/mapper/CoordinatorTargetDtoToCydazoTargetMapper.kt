/*
 * Converts between CydazoTarget and CoordinatorTargetDto in both directions. Going out, both dates
 * are formatted with CoordinatorLayerDto.DATE_FORMAT. Coming in, getDateTime parses the date
 * strings back into UTC milliseconds and falls back to the current time when it cannot.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.ObjectLocation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CoordinatorTargetDtoToCydazoTargetMapper {

    /**
     * Tries three sources in order. First it parses the text before the first "[", so
     * "value[Zone]" parses as "value". If that fails, it parses the whole string. If that also
     * fails, it uses the current UTC time, and a null input gives that time too. Only
     * IllegalArgumentException is caught; any other exception propagates to the caller.
     */
    private fun getDateTime(dateTimeString: String?): Long {
        if (dateTimeString == null) {
            return DateTime.now(DateTimeZone.UTC).millis
        }

        return try {
            // Parse only the part before a trailing bracketed suffix
            val datePart = dateTimeString.split("[")[0]
            DateTime(datePart, DateTimeZone.UTC).millis
        } catch (ex: IllegalArgumentException) {
            try {
                DateTime(dateTimeString, DateTimeZone.UTC).millis
            } catch (ex: IllegalArgumentException) {
                DateTime.now(DateTimeZone.UTC).millis
            }
        }
    }

    fun map(target: CydazoTarget): CoordinatorTargetDto {
        return CoordinatorTargetDto(
            actuateDate = target.updatedDateTime.toString(CoordinatorLayerDto.DATE_FORMAT),
            reportingDate = target.createdDateTime.toString(CoordinatorLayerDto.DATE_FORMAT),
            name = target.title,
            symbolId = target.symbolId,
            lat = target.location.latitude,
            lon = target.location.longitude,
            altitude = target.location.altitude,
            description = target.notes,
            radius = target.radius,
        )
    }

    /**
     * createId is fixed at 0 and createdByMe is always true, whatever the DTO holds. A missing
     * name becomes an empty title. Both times pass through getDateTime, so a missing or unparsable
     * date becomes the time of mapping instead of failing.
     */
    fun map(dto: CoordinatorTargetDto): CydazoTarget {
        return CydazoTarget(
            createId = 0,
            symbolId = dto.symbolId,
            location = ObjectLocation(
                dto.lat,
                dto.lon,
                dto.altitude,
            ),
            radius = dto.radius,
            title = dto.name ?: "",
            notes = dto.description,
            updateTimeMillis = getDateTime(dto.actuateDate),
            createTimeMillis = getDateTime(dto.reportingDate),
            createdByMe = true,
        )
    }
}
