/*
 * Fills in the altitudes of profile points from one of three sources, chosen by AltitudeSource:
 * ground elevation from the optional provider, each point's own location altitude, or a mix of
 * both. A location altitude of exactly 0.0 is treated as having no altitude. MIXED runs three
 * passes in order. First, flagged points without altitude get ground elevation. Next, unflagged
 * points lying between two such flagged points get ground elevation too. Last,
 * interpolateZeroAltitudes fills whatever is still zero. POINTS runs only the interpolation pass.
 */
package app.elevation

import app.elevation2.ElevationProvider2
import app.geo.GeolocationPoint
import elevation.view.AltitudePoint

class AltitudeResolver(private var elevationSource: ElevationProvider2?) {
    enum class AltitudeSource {
        GROUND_SURFACE, POINTS, MIXED
    }

    fun resolveAltitudes(
        points: List<AltitudePoint>,
        altitudeSource: AltitudeSource
    ): List<AltitudePoint> {
        when (altitudeSource) {
            AltitudeSource.GROUND_SURFACE ->                 // Use ground elevation data for all points
                return points.map {
                    // With GROUND_SURFACE, altitudeOf always asks the provider, so the points' own
                    // altitudes are ignored and a missing elevation becomes 0.
                    it.withAltitude(altitudeOf(it.location, altitudeSource).toFloat())
                }

            AltitudeSource.MIXED -> {
                val availablePoints = applyFlaggedAltitudes(points)
                val points = applyMixedAltitudes(availablePoints, altitudeSource)
                return interpolateZeroAltitudes(points)
            }

            AltitudeSource.POINTS -> return interpolateZeroAltitudes(points)
        }
    }

    private fun applyFlaggedAltitudes(points: List<AltitudePoint>): List<AltitudePoint> {
        val result = ArrayList<AltitudePoint>(points.size)
        for (point in points) {
            var chartPoint = point
            // For flagged points with zero altitude, use ground elevation data
            if (chartPoint.isFlagged && chartPoint.location.altitude == 0.0) {
                chartPoint = chartPoint.withAltitude(
                    altitudeOf(
                        chartPoint.location,
                        AltitudeSource.MIXED
                    ).toFloat()
                )
            }
            result.add(chartPoint)
        }
        return result
    }

    private fun applyMixedAltitudes(
        availablePoints: List<AltitudePoint>,
        altitudeSource: AltitudeSource?
    ): List<AltitudePoint> {
        val result = ArrayList<AltitudePoint>(availablePoints.size)

        for (i in availablePoints.indices) {
            var point = availablePoints[i]
            if (!point.isFlagged) {
                // Every unflagged point rescans the list in both directions for its nearest
                // flagged neighbours.
                val lastFlagged = availablePoints
                    .subList(0, i)
                    .findLast { it.isFlagged }

                val nextFlagged = availablePoints
                    .subList(i + 1, availablePoints.size)
                    .find { it.isFlagged }

                // Points before the first or after the last flagged point never qualify, because
                // one of the two neighbours is then null.
                val shouldReplaceAltitude = lastFlagged != null && nextFlagged != null &&
                        lastFlagged.location.altitude == 0.0 &&
                        nextFlagged.location.altitude == 0.0

                if (shouldReplaceAltitude) {
                    // Under MIXED, altitudeOf keeps a nonzero location altitude and asks the
                    // provider only when it is 0.0.
                    point = point.withAltitude(altitudeOf(point.location, altitudeSource).toFloat())
                }
            }
            result.add(point)
        }
        return result
    }

    private fun altitudeOf(
        location: GeolocationPoint,
        altitudeSource: AltitudeSource?
    ): Double {
        // A missing provider or an elevation the provider returns as null yields 0.0. Later passes
        // treat that value as "no altitude" again.
        val altitude = if (altitudeSource == AltitudeSource.GROUND_SURFACE || location.altitude == 0.0) {
            elevationSource?.elevationAt(location.latitude, location.longitude) ?: return 0.0
        } else {
            location.altitude
        }
        return altitude
    }

    private fun interpolateZeroAltitudes(availablePoints: List<AltitudePoint>): List<AltitudePoint> {
        val result = ArrayList<AltitudePoint>(availablePoints.size)

        for (i in availablePoints.indices) {
            val point = availablePoints[i]
            // A nonzero location altitude wins. If it is zero, an altitude already assigned by an
            // earlier pass is kept. Only when both are zero is a value derived from the flagged
            // neighbours.
            val altitude = if (point.location.altitude == 0.0) {
                if (point.altitude != 0.0f) {
                    point.altitude
                } else {
                    var newAltitude = 0f
                    val lastFlagged = availablePoints
                        .subList(0, i)
                        .findLast { it.isFlagged }

                    val nextFlagged = availablePoints
                        .subList(i + 1, availablePoints.size)
                        .find { it.isFlagged }

                    if (lastFlagged != null && nextFlagged != null) {
                        // Linear interpolation by distance. For example, flagged points at 100 m
                        // (200 m altitude) and 300 m (240 m altitude) give a point at 150 m a
                        // fraction of 0.25 and an altitude of 210. The neighbours' altitude fields
                        // are used, and these may themselves be 0.
                        val fraction =
                            (point.distance - lastFlagged.distance) / (nextFlagged.distance - lastFlagged.distance)
                        newAltitude =
                            lastFlagged.altitude + fraction * (nextFlagged.altitude - lastFlagged.altitude)
                    } else if (lastFlagged != null) {
                        // With a flagged point on one side only, its altitude is copied. With none
                        // on either side, the altitude stays 0.
                        newAltitude = lastFlagged.altitude
                    } else if (nextFlagged != null) {
                        newAltitude = nextFlagged.altitude
                    }
                    newAltitude
                }
            } else {
                point.location.altitude.toFloat()
            }
            result.add(point.withAltitude(altitude))
        }
        return result
    }
}
