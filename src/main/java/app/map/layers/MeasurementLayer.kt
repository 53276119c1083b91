/*
 * Keeps an ordered list of geographic points and mirrors it into a path layer for the connecting
 * line and an itemized layer with one toggleable marker per point, both held in this group. The
 * marker list lines up index for index with points, except that a preview marker, when present,
 * sits at slot 0 and shifts every point marker by one. getSelectedItem and the tap handler apply
 * that offset, and insert, remove and select clear the preview first. Map position events drive
 * the live part: in RULER mode the map center is drawn as a trailing line point, and in
 * ROUTE_MOVE_POINT it moves the selected point. Neither of these live updates changes the stored
 * list, and leaving ROUTE_MOVE_POINT calls refresh to redraw from it.
 */
package app.map.layers

import android.util.Log
import app.resources2.MarkerDimens
import app.resources2.MarkerDrawables
import org.oscim.core.GeoPoint as GeoPoint2
import org.oscim.core.MapPosition
import org.oscim.event.Event
import org.oscim.map.Map as Map2
import map.marker.MarkerSymbolFactory
import map.marker.ToggleMarkerItem
import org.oscim.layers.GroupLayer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.layers.marker.MarkerInterface

/**
 * A map layer that supports interactive measurement operations:
 * drawing distance lines, placing points and adjusting points.
 *
 * Used both for ruler measurement and route planning workflows.
 */
class MeasurementLayer(
    private val map: Map2,
    private val markerSymbolCreator: MarkerSymbolFactory,
    private val scale: Int
) : GroupLayer(map), Map2.UpdateListener {

    /** Defines the interaction mode of the measurement layer. */
    enum class Mode(val isFixed: Boolean) {
        /**
         * In RULER and ROUTE_MOVE_POINT marker taps are not consumed; ROUTE_VIEW, being fixed,
         * reports taps to the selection listener and also ignores position events.
         */
        RULER(isFixed = false),
        ROUTE_VIEW(isFixed = true),
        ROUTE_MOVE_POINT(isFixed = false)
    }

    /** Called whenever the set of measurement points changes. */
    interface PointsListener {
        fun onPointsChanged(points: List<GeoPoint2>)
    }

    /** Called when a user selects an existing measurement point. */
    interface SelectionListener {
        fun onSelect(index: Int)
    }

    private var pointsListener: PointsListener? = null
    private var selectionListener: SelectionListener? = null

    private var mode: Mode = Mode.RULER

    /**
     * Index into points, not into the marker list; null when nothing is selected.
     */
    private var selectedIndex: Int? = null
    private var previewItem: ToggleMarkerItem? = null

    /** Current measurement points. */
    private var points: MutableList<GeoPoint2> = mutableListOf()

    /** Returns the currently selected marker item. */
    private fun getSelectedItem(): ToggleMarkerItem? {
        // With a preview marker at slot 0, point i is marker i + 1. Example: preview shown and
        // selectedIndex 2 reads item 3. Yields null for an index out of range or an item that is
        // not a ToggleMarkerItem.
        return selectedIndex
            ?.let { markerLayer.itemList?.getOrNull(if (previewItem != null) it + 1 else it) }
            ?.let { it as? ToggleMarkerItem }
    }

    private val pointSymbol: MarkerSymbol?
    private val pointHighlightSymbol: MarkerSymbol?
    private val startSymbol: MarkerSymbol?
    private val endSymbol: MarkerSymbol?

    private val lineLayer: PathLayer
    private val markerLayer: ItemizedLayer

    /**
     * Lazily creates markers for preview points.
     * The lambda is executed only when the first preview point is added.
     */
    private val lazySymbol: MarkerSymbol? by lazy {
        // The same preview symbol is passed for both states of the preview marker.
        markerSymbolCreator.createThemedSymbol(
            MarkerDrawables.preview,
            MarkerDimens.pointSelected,
            MarkerSymbol.HotspotPlace.CENTER,
            scale
        )
    }

    init {
        pointSymbol = markerSymbolCreator.createSymbol(
            MarkerDrawables.point,
            MarkerDimens.point,
            MarkerSymbol.HotspotPlace.CENTER,
            scale
        )
        pointHighlightSymbol = markerSymbolCreator.createThemedSymbol(
            MarkerDrawables.pointSelected,
            MarkerDimens.pointSelected,
            MarkerSymbol.HotspotPlace.CENTER,
            scale
        )
        startSymbol = markerSymbolCreator.createSymbol(
            MarkerDrawables.start,
            MarkerDimens.start,
            MarkerSymbol.HotspotPlace.BOTTOM_CENTER,
            scale
        )
        // endSymbol is only passed as the second symbol of the first point's marker, next to
        // startSymbol.
        endSymbol = markerSymbolCreator.createThemedSymbol(
            MarkerDrawables.startSelected,
            MarkerDimens.start,
            MarkerSymbol.HotspotPlace.BOTTOM_CENTER,
            scale
        )
        lineLayer = PathLayer(map, scale, 2f).also {
            layers.add(it)
        }
        markerLayer = ItemizedLayer(map, pointSymbol).also {
            layers.add(it)
        }

        markerLayer.setOnItemGestureListener(
            object : ItemizedLayer.OnItemGestureListener<MarkerInterface> {

                override fun onItemLongPress(
                    index: Int,
                    item: MarkerInterface
                ): Boolean {
                    // Long presses on markers are always consumed, with no action.
                    return true
                }

                override fun onItemSingleTapUp(
                    index: Int,
                    item: MarkerInterface
                ): Boolean {

                    if (mode.isFixed) {
                        // The preview marker occupies the first slot of the marker layer
                        val actualIndex =
                            if (previewItem != null) {
                                index - 1
                            } else {
                                index
                            }

                        selectionListener?.onSelect(actualIndex)

                        return true
                    }

                    // Returning false leaves the tap to other handlers in the non-fixed modes.
                    return false
                }
            }
        )
    }

    /** Last measurement point. */
    val lastPoint: GeoPoint2?
        get() = points.lastOrNull()

    /** Returns the current interaction mode. */
    fun getMode(): Mode = mode

    /** Returns the registered selection listener. */
    fun getSelectionListener(): SelectionListener? = selectionListener

    /** Returns the current measurement points. */
    fun getPoints(): List<GeoPoint2> = points

    /** Updates the line and marker layers after a measurement change. */
    private fun refresh() {
        // Redraws from the stored points and, if a point is selected, moves its marker back onto
        // the stored coordinate, replacing any position shown by replaceSelectedPoint.
        lineLayer.setPoints(points)

        pointsListener?.onPointsChanged(points)

        selectedIndex
            ?.takeIf { it in points.indices }
            ?.let {
                getSelectedItem()?.geoPoint = points[it]
            }

        markerLayer.populate()
    }

    /** Selects one measurement point. */
    fun selectPoint(index: Int) {
        clearPreview()

        // Indices past the end are ignored and the current selection stays; a negative index is
        // not rejected here but then finds no marker.
        if (points.lastIndex < index) {
            return
        }

        // The old marker is un-highlighted before selectedIndex changes, because getSelectedItem
        // looks it up through that index.
        getSelectedItem()?.useAlternate = false
        selectedIndex = index
        getSelectedItem()?.useAlternate = true

        map.updateMap()
    }

    /** Starts a new measurement with a single point. */
    fun addPoint(geoPoint: GeoPoint2) {
        // Replaces any existing measurement; the single point gets the start/end symbol pair.
        clearPoints()

        points.add(geoPoint)

        markerLayer.addItem(
            ToggleMarkerItem(startSymbol, endSymbol, geoPoint)
        )

        lineLayer.setPoints(points)

        // Firing a position event with the current map position runs onMapEvent at once, so in
        // RULER mode the line to the map center appears without waiting for the map to move.
        map.events.fire(Map2.POSITION_EVENT, map.getMapPosition())
    }

    /** Sets interaction mode. */
    fun setMode(value: Mode) {
        // Must be read before mode is overwritten.
        val wasMovePoint = mode == Mode.ROUTE_MOVE_POINT

        mode = value

        // Only leaving the move mode triggers refresh, which drops the moved position from the
        // display and redraws line and selected marker from the stored points.
        if (wasMovePoint && value != Mode.ROUTE_MOVE_POINT) {
            refresh()
        }
    }

    /** Registers a selection listener. */
    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    /** Registers a listener for measurement updates. */
    fun setPointsListener(listener: PointsListener?) {
        pointsListener = listener
    }

    /** Adds multiple measurement points. */
    fun addPoints(pointList: List<GeoPoint2>) {
        if (pointList.isEmpty()) {
            return
        }

        // A single point is handled as a fresh start point; otherwise the first point gets the
        // start/end pair and the rest get the normal/highlight pair.
        if (pointList.size == 1) {
            addPoint(pointList.first())
            return
        }

        clearPoints()

        points.addAll(pointList)

        markerLayer.addItem(
            ToggleMarkerItem(
                startSymbol,
                endSymbol,
                pointList.first()
            )
        )

        markerLayer.addItems(
            pointList
                .drop(1)
                .map {
                    ToggleMarkerItem(
                        pointSymbol,
                        pointHighlightSymbol,
                        it
                    )
                }
        )

        lineLayer.setPoints(points)

        // The listener receives the argument list, whose contents match points at this moment.
        pointsListener?.onPointsChanged(pointList)

        map.events.fire(Map2.POSITION_EVENT, map.getMapPosition())
    }

    /** Handles map events. */
    override fun onMapEvent(
        e: Event?,
        pos: MapPosition?
    ) {
        // ROUTE_VIEW is a fixed view, so map movement never alters its line.
        if (
            e != Map2.POSITION_EVENT ||
            mode == Mode.ROUTE_VIEW
        ) {
            return
        }

        Log.i("MeasurementLayer", "onMapEvent")

        val point = pos?.geoPoint ?: return

        if (
            point.latitudeE6 == 0 ||
            point.longitudeE6 == 0
        ) {
            return
        }

        // Skipped when the map center equals the last stored point, which would only draw a
        // zero-length trailing segment.
        if (point == lastPoint) {
            return
        }

        when (mode) {
            Mode.RULER ->
                appendRulerPoint(point)

            Mode.ROUTE_VIEW -> Unit

            Mode.ROUTE_MOVE_POINT ->
                replaceSelectedPoint(point)
        }
    }

    /** Shows a preview point. */
    fun setPreviewPoint(point: GeoPoint2) {
        // The selected marker is un-highlighted while the preview is still in the list, so
        // getSelectedItem's +1 offset still matches.
        getSelectedItem()?.useAlternate = false

        previewItem?.let {
            markerLayer.removeItem(it)
        }

        // After the first call the same preview item is reused with a new coordinate; it is
        // removed above and reinserted at slot 0 each time.
        previewItem =
            previewItem
                ?.also {
                    it.geoPoint = point
                }
                ?: ToggleMarkerItem(
                    lazySymbol,
                    lazySymbol,
                    point
                )

        previewItem?.let {
            markerLayer.addItem(0, it)
        }

        map.updateMap()
    }

    /** Inserts a point. */
    fun insertPoint(index: Int, point: GeoPoint2) {
        // With no preview at slot 0, index means the same in points and in the marker list. Valid
        // range is 0 to points.size; other values make add throw IndexOutOfBoundsException.
        clearPreview()

        points.add(index, point)

        markerLayer.addItem(
            index,
            ToggleMarkerItem(
                pointSymbol,
                pointHighlightSymbol,
                point
            )
        )

        // Only the line and markers change here; pointsListener is not notified.
        lineLayer.setPoints(points)

        map.updateMap()
    }

    /** Appends a point. */
    fun appendPoint(point: GeoPoint2) {
        // The preview is not cleared: the new marker goes to the end, after any preview, so the +1
        // offset still holds.
        points.add(point)

        markerLayer.addItem(
            ToggleMarkerItem(
                pointSymbol,
                pointHighlightSymbol,
                point
            )
        )

        lineLayer.setPoints(points)
    }

    /** Clears all points. */
    fun clearPoints() {
        // A new list is assigned, so a list returned earlier by getPoints keeps its old contents.
        points = mutableListOf()

        markerLayer.removeAllItems(false)

        previewItem = null
    }

    /** Removes last point. */
    fun removeLastPoint() {
        // The start point is never removed: [A, B] becomes [A], while [A] or an empty list is left
        // unchanged.
        if (points.size <= 1) {
            return
        }

        points.removeAt(points.lastIndex)

        markerLayer
            .itemList
            ?.takeIf {
                it.size > 1
            }
            ?.let {
                markerLayer.removeItem(it.lastIndex)
            }

        lineLayer.setPoints(points)

        // Re-firing the position lets RULER mode redraw the trailing segment from the new last
        // point.
        map.events.fire(Map2.POSITION_EVENT, map.getMapPosition())
    }

    /** Removes preview marker. */
    fun clearPreview() {
        previewItem?.let {
            markerLayer.removeItem(it)
        }

        previewItem = null

        map.updateMap()
    }

    /** Removes point. */
    fun removePoint(index: Int) {
        clearPreview()

        // removeAt throws IndexOutOfBoundsException for an index outside points.indices.
        points.removeAt(index)

        markerLayer.removeItem(index)

        lineLayer.setPoints(points)

        map.updateMap()
    }

    /** Replaces selected point. */
    private fun replaceSelectedPoint(point: GeoPoint2) {
        val index = selectedIndex

        if (
            index == null ||
            index !in points.indices
        ) {
            return
        }

        // Works on a copy: the stored list keeps the old coordinate, so only the line, the
        // listener and the marker show the moved point until refresh.
        val updatedPoints =
            points.toMutableList().apply {
                set(index, point)
            }

        lineLayer.setPoints(updatedPoints)

        pointsListener?.onPointsChanged(updatedPoints)

        getSelectedItem()?.apply {
            geoPoint = point
            useAlternate = true
        }

        markerLayer.populate()
    }

    /** Adds point to ruler path. */
    private fun appendRulerPoint(point: GeoPoint2) {
        // Example: stored [A, B] and map center C draws A–B–C; when the center moves to D the line
        // becomes A–B–D, since points itself never grows here.
        val updatedPoints = points + point

        lineLayer.setPoints(updatedPoints)

        pointsListener?.onPointsChanged(updatedPoints)
    }
}
