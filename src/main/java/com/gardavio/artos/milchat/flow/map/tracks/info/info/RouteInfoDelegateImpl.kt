/*
 * Fills a read-only route details screen from a TrackEntry and ties that work to a lifecycle.
 * attach stores the view and hands this observer to the lifecycle. bindRoute then takes the
 * context from that view, writes text fields, a non-selectable color strip and a line width strip
 * into the binding, and adds itself as a listener on the view's trackInfo. onDestroy removes that
 * listener and drops the view, so bindRoute writes nothing after it. The listener callbacks have
 * no effect here.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info.info

import linewidth.LineWidthAdapter
import databinding.RouteInfoBinding
import app.analytics2.TimeFormatter as DateFormatter
import formatting.CoordinateFormatter
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.flow.map.tracks.metadata.ColorAdapter
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.util.ColorPalette
import com.gardavio.artos.milchat.util.DateTimeParser
import com.gardavio.artos.milchat.util.app.AppMetadata
import com.gardavio.artos.milchat.util.app.ViewVisibility
import geo.Coordinate

class RouteInfoDelegateImpl : RouteInfoDelegate, DefaultLifecycleObserver {

    /**
     * Set between attach and onDestroy; while it is null, bindRoute leaves the binding untouched.
     */
    private var view: View? = null

    override fun attach(view: View, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.a(this)
    }

    /**
     * Returns the formatted coordinate of the point at atIndex, or "-" when there is no such point
     * or it has no geoPoint. With an empty point list, both index 0 and the end index -1 miss
     * through getOrNull, so start and end both show "-".
     */
    private fun formatPointCoordinate(route: TrackEntry, coordinateFormatter: CoordinateFormatter, atIndex: Int) =
            route.points.getOrNull(atIndex)?.geoPoint?.let {
                val coordinate = Coordinate(it.latitude, it.longitude)
                coordinateFormatter.format(coordinate)
            } ?: "-"

    override fun bindRoute(binding: RouteInfoBinding, route: TrackEntry) {
        // Every step below needs a Context, so a null view or a null context skips the whole bind.
        view?.context?.let { context ->
            setupName(binding, route)
            setupNotes(binding, route)
            val coordinateFormatter = CoordinateFormatter(context)
            binding.routeInfoStart.text = formatPointCoordinate(route, coordinateFormatter, 0)
            // The end point is at size-1, for example index 4 when there are five points.
            binding.routeInfoEnd.text = formatPointCoordinate(route, coordinateFormatter, route.points.size-1)
            binding.routeInfoDistance.text = AppMetadata.formatDistance(context, route.totalDistance)

            binding.routeInfoPointsCount.text = route.points.size.toString()
            updateRecordTime(binding, context, route)
            binding.routeInfoUpdated.text = DateFormatter.format(route.updatedDateTime)
            binding.routeInfoCreated.text = DateFormatter.format(route.createdDateTime)

            val trackColors = ColorAdapter(context.let {
                ColorPalette.colorsFor(it)
            })
            trackColors.setSelectable(false)
            binding.routeInfoColors.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.routeInfoColors.adapter = trackColors
            // colorResId is used as a position in the palette. A value outside 0 until itemCount
            // leaves nothing selected.
            if (route.colorResId in 0 until trackColors.itemCount) {
                trackColors.select(route.colorResId)
                trackColors.q(0)
                trackColors.q(route.colorResId)
                binding.routeInfoColors.layoutManager?.y1(route.colorResId)
            }
            setupLineWidth(binding, route.lineWidth, context)
            // The listener is added only after all fields are filled; onDestroy removes it.
            view?.trackInfo()?.addListener(this)
        }
    }

    /**
     * The notes are shown but the field is disabled, so they cannot be edited here.
     */
    private fun setupNotes(routeInfo: RouteInfoBinding, route: TrackEntry) {
        routeInfo.routeInfoNotes.setText(route.notes)
        routeInfo.routeInfoNotes.isEnabled = false
    }

    /**
     * The name layout's editText may be null, and in that case the title is not shown.
     */
    private fun setupName(routeInfo: RouteInfoBinding, route: TrackEntry) {
        val nameLayout = routeInfo.routeInfoName
        val nameInput = nameLayout.editText
        nameInput?.setText(route.title)
        nameInput?.isEnabled = false
    }

    /**
     * Builds the line width strip with the saved width marked. valueIndex is the first
     * LineWidth.all() entry whose name equals savedWidth. If none matches, indexOfFirst gives -1
     * and the position of LineWidth.DEFAULT.value() in that list is used instead.
     */
    private fun setupLineWidth(routeInfo: RouteInfoBinding, savedWidth: String, context: Context) {
        val labels = LineWidth.values().map {
            it.label()
        }
        val widthValues = LineWidth.all()
        val valueIndex = widthValues.indexOfFirst {
            it.name == savedWidth
        }.takeIf {
            it >= 0
        } ?: widthValues.indexOf(LineWidth.DEFAULT.value())
        val adapter = LineWidthAdapter(labels, valueIndex, true)
        routeInfo.routeInfoLineWidth.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        routeInfo.routeInfoLineWidth.adapter = adapter
    }

    private fun updateRecordTime(routeInfo: RouteInfoBinding, context: Context, route: TrackEntry) {
        // The record time and its title are shown or hidden together, and they are shown only for
        // recorded routes.
        if (route.isRecorded) {
            val text = DateTimeParser.formatRecordTime(context, route.recordTime)
            routeInfo.routeInfoRecordTime.text = text
            ViewVisibility.show(routeInfo.routeInfoRecordTime)
            ViewVisibility.show(routeInfo.routeInfoRecordTimeTitle)
        } else {
            ViewVisibility.hide(routeInfo.routeInfoRecordTime)
            ViewVisibility.hide(routeInfo.routeInfoRecordTimeTitle)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The listener is removed before view is cleared, because trackInfo is reached through the
        // view.
        super.onDestroy(owner)
        view?.trackInfo()?.removeListener(this)
        view = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * These listener callbacks have no effect on this screen.
     */
    override fun onRefresh() {}

    override fun onItemSelected(index: Int) {}

    override fun onItemScrolled(index: Int) {}

    override fun onPointChanged(index: Int, point: Coordinate) {}
}
