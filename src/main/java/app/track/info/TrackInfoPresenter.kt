/*
 * Fills a read-only detail panel for a saved track: title, notes, first and last coordinates,
 * distance, point count, record time, dates, color and line width. attach stores the host and
 * subscribes to the lifecycle. bindRoute needs the host's context, does nothing without one, and
 * at the end subscribes to the host's points controller. onDestroy drops both the subscription and
 * the host, so bindRoute does nothing again until attach runs once more. The point-change
 * callbacks do nothing.
 */
package app.track.info

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.track.metadata.ColorPickerAdapter
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import app.coordinate.CoordinateFormatter
import app.binding.DetailScrollBinding
import dates.formatted
import app.extensions.formatDistance
import app.extensions.hide
import app.extensions.show
import app.geo.GeolocationPoint
import app.track.style.SwatchAdapter
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter

class TrackInfoPresenter : TrackInfoView, DefaultLifecycleObserver {

    private var viewHost: TrackInfoView.TrackInfoHost? = null

    /**
     * Fetched from the app component only when the first coordinate is formatted.
     */
    private val mapService: CoordinateFormatter by lazy {
        ChatApp.component().coordinateFormatter()
    }

    override fun onPointChanged(index: Int, point: GeolocationPoint) = Unit
    override fun onPointsChanged() = Unit
    override fun onPointRemoved(index: Int) = Unit
    override fun onPointSelected(index: Int) = Unit

    override fun attach(view: TrackInfoView.TrackInfoHost, lifecycle: Lifecycle) {
        this.viewHost = view
        lifecycle.addObserver(this)
    }

    override fun bindRoute(binding: DetailScrollBinding, route: TrackEntry) {
        // Without an attached host, or when the host has no context, nothing is bound.
        val context = viewHost?.context ?: return

        // Title and notes are shown but turned off for editing.
        binding.inputLayout.editText?.apply {
            setText(route.title)
            isEnabled = false
        }

        binding.inputText.apply {
            setText(route.notes)
            isEnabled = false
        }

        // labelEight shows the first point and labelFour the last; with no points the last index
        // is -1, and both read "-".
        binding.labelEight.text = route.formatPointCoordinate(index = 0)
        binding.labelFour.text = route.formatPointCoordinate(
            index = route.points.size - 1
        )

        binding.labelThree.text = context.formatDistance(route.totalDistance)
        binding.labelFive.text = route.points.size.toString()
        binding.bindRecordTime(context, route)
        binding.labelNine.text = route.updatedDateTime.formatted()
        binding.labelTwo.text = route.createdDateTime.formatted()

        // colorResId is used as a position in the palette, not as a resource id.
        bindPresetColor(binding, context, route.colorResId)
        binding.bindLineWidth(context, route.lineWidth)

        // The presenter subscribes to point changes each time a route is bound.
        viewHost?.controller?.addObserver(this)
    }

    private fun bindPresetColor(
        binding: DetailScrollBinding,
        context: Context,
        colorResId: Int
    ) {
        // The picker shows the full palette with selection switched off, so the preset can't be
        // changed here.
        val presets = ColorPalette.colors(context)
        val adapter = ColorPickerAdapter(presets).apply {
            setSelectable(false)
        }

        binding.firstList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )

        binding.firstList.adapter = adapter

        // The stored color is marked and scrolled into view only when it is a valid position; -1,
        // or a value equal to the item count, leaves nothing marked.
        if (colorResId >= 0 && colorResId < adapter.itemCount) {
            adapter.setSelectedIndex(colorResId)
            adapter.notifyItemChanged(0)
            adapter.notifyItemChanged(colorResId)
            binding.firstList.layoutManager?.scrollToPosition(colorResId)
        }
    }

    private fun DetailScrollBinding.bindLineWidth(
        context: Context,
        widthName: String
    ) {
        // Labels follow enum order, so the index found below points at the matching label.
        val widths = LineWidth.values().map { it.label }
        // Falls back to the default width when the stored name matches no entry
        val selectedIndex = LineWidth.entries
            .indexOfFirst { it.name == widthName }
            .takeIf { it >= 0 }
            ?: LineWidth.entries.indexOf(LineWidth.defaultWidth())

        secondList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )

        // Clicks are off, so the swatches only show the stored width.
        secondList.adapter = SwatchAdapter(
            labels = widths,
            selectedIndex = selectedIndex,
            isClickDisable = true
        )
    }

    private fun DetailScrollBinding.bindRecordTime(
        context: Context,
        route: TrackEntry
    ) {
        // Only recorded tracks show a duration, and its title is shown or hidden together with it.
        if (route.isRecorded) {
            routeInfoRecordTime.text = TimeFormatter.formatDuration(context, route.recordTime)
            routeInfoRecordTime.show()
            routeInfoRecordTimeTitle.show()
        } else {
            routeInfoRecordTime.hide()
            routeInfoRecordTimeTitle.hide()
        }
    }

    /**
     * A missing index or a point without geoPoint gives "-"; otherwise the latitude and longitude
     * are formatted by mapService.
     */
    private fun TrackEntry.formatPointCoordinate(index: Int): String = points
        .getOrNull(index)
        ?.geoPoint
        ?.let {
            mapService.format(
                GeolocationPoint(it.latitude, it.longitude)
            )
        }
        ?: "-"

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unsubscribes while the host is still set, since the controller is reached through it.
        viewHost?.controller?.removeObserver(this)
        viewHost = null
    }
}
