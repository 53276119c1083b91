/*
 * Turns a route's vertices into evenly spaced chart points. The total path length sets a sample
 * count, and samples are placed every step metres along each segment by projecting a geodesic
 * destination from the segment start. Each original vertex is kept as a main point. The cumulative
 * distance is carried across segments and stored with each point, together with its list index.
 */
package app.elevation

import app.geo.GeolocationPoint
import app.map.format.GeodesicHelper
import app.map.format.TrackCalculator
import elevation.view.AltitudePoint

class SegmentSampler {
    fun sampleRoute(mainPoints: List<GeolocationPoint>): List<AltitudePoint> {
        val totalDistance = totalLength(mainPoints)
        val pointsCount: Int = sampleCountFor(totalDistance)
        // Divides the route into pointsCount + 1 intervals. For example, 1000 m gives 100 points
        // and a step of about 9.9 m, and a 30 m route gives 5 points and a step of 5 m.
        val step: Float = totalDistance / (pointsCount + 1)

        val sampled = ArrayList<AltitudePoint>()
        var cumulativeDistance = 0f
        var lastMainIndex = -1
        val lastIndex: Int = mainPoints.size - 1
        for (i in mainPoints.indices) {
            if (i == lastIndex) break
            val currentPoint: GeolocationPoint = mainPoints[i]
            val nextPoint: GeolocationPoint = mainPoints[i + 1]
            val segmentDistance: Float = TrackCalculator.distanceBetween(currentPoint, nextPoint)
            val bearing: Double = TrackCalculator.bearing(currentPoint, nextPoint)
            // Add a real point at the start of the segment
            lastMainIndex = sampled.size
            sampled.add(toChartPoint(currentPoint, cumulativeDistance, true, sampled.size))

            // Sample along segment
            var segmentDistanceTraveled = step
            while (segmentDistanceTraveled < segmentDistance) {
                cumulativeDistance += step
                val sampledPoint: GeolocationPoint = destinationPoint(currentPoint, segmentDistanceTraveled.toDouble(), bearing)
                sampled.add(toChartPoint(sampledPoint, cumulativeDistance, false, sampled.size))
                segmentDistanceTraveled += step
            }
            // Add remaining distance to next real point
            cumulativeDistance += segmentDistance - (segmentDistanceTraveled - step)
        }
        // Drop the last sample if it falls on the end of the route
        if (sampled.isNotEmpty() && sampled.size - 1 != lastMainIndex && sampled[(sampled.size - 1)].distance.toInt() == totalDistance.toInt()) {
            sampled.removeAt((sampled.size - 1))
        }
        // last() throws on an empty route.
        val lastPoint = mainPoints.last()
        // The final vertex is appended as a main point at the summed length of all segments.
        sampled.add(toChartPoint(lastPoint, cumulativeDistance, true, sampled.size))
        return sampled
    }

    private fun toChartPoint(
        point: GeolocationPoint,
        cumulativeDistance: Float,
        isMainPoint: Boolean,
        index: Int
    ): AltitudePoint {
        return AltitudePoint(point, cumulativeDistance, point.altitude.toFloat(), index, isMainPoint)
    }

    private fun destinationPoint(
        startPoint: GeolocationPoint,
        distance: Double,
        bearing: Double
    ): GeolocationPoint {
        val (latitude, longitude) = GeodesicHelper.destinationPoint(
            startPoint.latitude,
            startPoint.longitude,
            bearing, distance
        )
        return GeolocationPoint(latitude, longitude)
    }

    private fun totalLength(points: List<GeolocationPoint>): Float {
        return TrackCalculator.pathDistance(points)
    }

    private fun sampleCountFor(distance: Float): Int {
        val pointsCount = (distance * 0.1).toInt() // 1 point per 10 meters
        // Capped at 5000 points. Routes of 50 m or less always get 5.
        return if (pointsCount > 5000) {
            5000
        } else if (distance > 50.0f) {
            pointsCount
        } else {
            5
        }
    }

    companion object
}
