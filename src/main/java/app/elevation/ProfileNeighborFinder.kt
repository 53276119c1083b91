/*
 * Finds which profile points are in line of sight from a clicked point, given an observer
 * altitude. From the origin it walks outward in each direction and tracks the steepest angle seen
 * so far from the observer. A point is visible when it reaches the line at that angle, and it then
 * becomes the new limit. The two halves are joined around the shared origin and stay in profile
 * order.
 */
package app.elevation

import elevation.view.AltitudePoint
import kotlin.math.atan2
import kotlin.math.tan

class ProfileNeighborFinder {

    fun findVisiblePoints(
        dataChartPoints: List<AltitudePoint>,
        clickedIndex: Int,
        observerAltitude: Float
    ): List<AltitudePoint> {
        // A step of -1 collects lower indices, prepending each one so that the list ends with the
        // origin. A step of +1 collects higher indices, starting with the origin.
        val forwardVisitor = collectAlongProfile(dataChartPoints, clickedIndex, observerAltitude, -1)
        val backwardVisitor = collectAlongProfile(dataChartPoints, clickedIndex, observerAltitude, +1)
        return forwardVisitor + backwardVisitor.drop(1) // because the point is common
    }

    private fun collectAlongProfile(
        points: List<AltitudePoint>,
        originIndex: Int,
        observerAltitude: Float,
        step: Int,

        ): List<AltitudePoint> {
        val visiblePoints = ArrayList<AltitudePoint>()
        // originIndex must be a valid index, otherwise this throws. The observer altitude, not the
        // origin point's altitude, is used as the eye height.
        val originPoint = points[originIndex]
        visiblePoints.add(originPoint)
        // Initialize with first neighbor (no occlusion possible)
        var i = originIndex + step
        if (i in points.indices) {
            val firstNeighbor: AltitudePoint = points[i]
            if (step > 0) visiblePoints.add(firstNeighbor) else visiblePoints.add(0, firstNeighbor)
            // The nearest neighbour is always visible, and it sets the starting limit angle.
            var maxSlopeSoFar: Double = bearingBetween(
                observerAltitude,
                originPoint.distance,
                firstNeighbor.altitude,
                firstNeighbor.distance
            )
            // Check subsequent points for visibility
            i += step
            while (i >= 0 && i < points.size) {
                val currentPoint = points[i]
                // This works in both directions because tan(atan2(dy, dx)) equals dy/dx. Example:
                // with the eye at 100 m over distance 0 and the first neighbour at 10 m distance
                // and 110 m altitude, the angle is 45°. A point at 20 m distance and 115 m
                // altitude faces a line at 120, so it is hidden. A point at 30 m distance and 135
                // m altitude faces a line at 130, so it is visible and raises the angle.
                if (isVisibleFrom(observerAltitude, originPoint.distance, currentPoint, maxSlopeSoFar)) {
                    if (step > 0) {
                        visiblePoints.add(currentPoint) // forward
                    } else {
                        visiblePoints.add(0, currentPoint) // prepend for backward
                    }
                    // Update maxSlope to this point's slope
                    maxSlopeSoFar = bearingBetween(
                        observerAltitude,
                        originPoint.distance,
                        currentPoint.altitude,
                        currentPoint.distance
                    )
                }
                // Hidden points leave the limit angle unchanged.
                i += step
            }
        }
        return visiblePoints
    }

    private fun bearingBetween(
        startAltitude: Float,
        startDistance: Float,
        endAltitude: Float,
        endDistance: Float
    ): Double {
        return atan2(
            (endAltitude - startAltitude).toDouble(),
            (endDistance - startDistance).toDouble()
        )
    }

    /**
     * Height of the sight line at the given horizontal offset from the observer.
     */
    private fun lineHeightAt(startAltitude: Float, distanceOffset: Double, maxSlope: Double): Double {
        return startAltitude + distanceOffset * tan(maxSlope)
    }

    private fun isVisibleFrom(
        startAltitude: Float,
        startDistance: Float,
        nextPoint: AltitudePoint,
        maxSlope: Double
    ): Boolean {
        val distanceOffset = (nextPoint.distance - startDistance).toDouble()
        val lineHeight = lineHeightAt(startAltitude, distanceOffset, maxSlope)
        return nextPoint.altitude >= lineHeight - 0.01 // small epsilon for float precision
    }

}
