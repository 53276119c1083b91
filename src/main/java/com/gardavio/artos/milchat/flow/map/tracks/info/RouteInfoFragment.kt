package com.gardavio.artos.milchat.flow.map.tracks.info

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elevation.AltitudeResolver
import app.elevation.AltitudeResolver.AltitudeSource
import app.elevation.SegmentSampler
import app.elevation2.ElevationProvider2
import app.extensions.formatDistance
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.map.format.TrackCalculator
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import elevation.view.AltitudePoint

/**
 * The information of the route being made (the ruler's path, kept in the configuration): its
 * length and, in the elevation section, its elevation chart (the route's points and the samples
 * between them, by distance along the route) and the elevation at each of its points.
 */
class RouteInfoFragment : Fragment() {

    enum class Section { INFO, ELEVATION }

    enum class Action { CREATE_ROUTE }

    enum class Type { INFO }

    enum class Source { VIEW_ROUTE }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A route handed in (a track file's) is shown instead of the ruler's path.
        val route = requireArguments().getParcelable<RouteFileDto>(ARG_ROUTE)
        val points = route?.points?.map { GeolocationPoint(it.lat, it.lon, it.alt) } ?: ChatApp.instance.storage().geoPoints
        val elevation = ElevationProvider2.create().takeIf { it.isReady() }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(TextView(context).apply {
                setTextColor(Color.BLACK)
                text = formatDistance(TrackCalculator.pathDistance(points), context, 2)
            })
            if (requireArguments().getString(ARG_SECTION) == Section.ELEVATION.name && points.isNotEmpty()) addView(LineChart(context).apply {
                id = R.id.elevation_chart
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (200 * resources.displayMetrics.density).toInt())
                val chartPoints = chartPoints(points, elevation)
                // The route's own points are the main line, as the chart's main set; all samples the second.
                data = LineData(LineDataSet(chartPoints.filter { it.isFlagged }, ""), LineDataSet(chartPoints, ""))
            })
            if (requireArguments().getString(ARG_SECTION) == Section.ELEVATION.name) points.forEach { point ->
                addView(TextView(context).apply {
                    setTextColor(Color.BLACK)
                    val height = elevation?.elevationAt(point.latitude, point.longitude)
                    text = "%.6f, %.6f: %s".format(point.latitude, point.longitude,
                        height?.let { getString(R.string.polyline_distance_meters, it.toInt().toString()) } ?: "-")
                })
            }
        }
    }

    /** Samples the route and resolves the altitudes as chartview's ChartPointsUpdater does. */
    private fun chartPoints(points: List<GeolocationPoint>, elevation: ElevationProvider2?): List<AltitudePoint> {
        val source = when (points.count { it.altitude != 0.0 }) {
            points.size -> AltitudeSource.POINTS
            0 -> AltitudeSource.GROUND_SURFACE
            else -> AltitudeSource.MIXED
        }
        return AltitudeResolver(elevation).resolveAltitudes(SegmentSampler().sampleRoute(points), source)
    }

    companion object {
        private const val ARG_SECTION = "section"
        private const val ARG_ACTION = "action"
        private const val ARG_ROUTE = "route"

        fun newInstance(route: RouteFileDto, type: Type, from: Source) =
            newInstance(Section.valueOf(type.name), Action.CREATE_ROUTE).apply { requireArguments().putParcelable(ARG_ROUTE, route) }

        fun newInstance(section: Section, action: Action) = RouteInfoFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SECTION, section.name)
                putString(ARG_ACTION, action.name)
            }
        }
    }
}
