/*
 * Draws an elevation heatmap as a bitmap overlay on the map. When the map has moved far enough,
 * refreshHeatmap maps a grid of screen points to coordinates through ElevationGridProcessor.
 * startRenderJob then fetches elevations on the IO dispatcher, turns them into colors on Default
 * and hands them to HeatmapRenderer on the main thread. Position events only redraw the last
 * bitmap, reprojected to the current viewport. One render job is tracked at a time: each refresh
 * cancels the previous job, and lastPosition holds the position the latest refresh was started
 * for.
 */
package app.map.heatmap

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.Log
import app.map.layers.BitmapLayer
import app.map.render.TileUtils
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.oscim.android.MapView
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.event.Event
import org.oscim.map.Map

class ElevationHeatmapLayer(
    private val mapView: MapView,
    private val elevation: suspend (Double, Double) -> Double
) : BitmapLayer(mapView) {

    private companion object {
        private const val logTag = "ElevationHeatmapLayer"
        private const val maxSamples = 12_000
        private const val positionEpsilon = 1e-5
        private const val zoomTolerance = 0.02
        private const val defaultGridSize = 100
        private const val percentDivisor = 100_000.0
    }

    private val job = SupervisorJob()
    /**
     * Launches start on the main thread. The SupervisorJob keeps the scope usable after a child
     * fails or is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)
    private var renderJob: Job? = null
    private var lastPosition: MapPosition? = null
    
    /**
     * Volatile so the flag written by setEnabled is seen by every reader, whatever thread it runs
     * on.
     */
    @Volatile
    private var enabled = true

    private val sampleBuffer = SampleBuffer()
    private val renderer = HeatmapRenderer()
    private val sampler = ElevationGridProcessor(sampleBuffer)

    private val boundsTracker = MapBounds()

    private data class GridSpec(val cols: Int, val rows: Int)
    private val gridState = GridState()

    private fun shouldRedraw(mapPosition: MapPosition): Boolean {
        // With no recorded position there is always a redraw. clearLayer nulls lastPosition to
        // force the next one.
        val last = lastPosition ?: return true
        // Thresholds are scaled with the map scale
        val zoomScale = (mapPosition.scale / percentDivisor).coerceAtMost(1.0)
        val positionEpsilonAdjusted = positionEpsilon / zoomScale
        val zoomToleranceAdjusted = zoomTolerance * zoomScale

        // A change beyond its threshold on any one axis is enough to redraw.
        return abs(last.latitude - mapPosition.latitude) > positionEpsilonAdjusted ||
            abs(last.longitude - mapPosition.longitude) > positionEpsilonAdjusted ||
            abs(last.scale - mapPosition.scale) > zoomToleranceAdjusted
    }

    private fun startRenderJob(
        gridSpec: GridSpec,
        lats: DoubleArray,
        lons: DoubleArray,
        bounds: BoundingBox
    ) {
        val renderStart = System.currentTimeMillis()
        renderJob = scope.launch {
            try {
                val grid = withContext(Dispatchers.IO) {
                    // fetchElevation is passed as a suspending callback, so each grid point's
                    // lookup runs inside this IO context.
                    sampler.sampleGrid(lats, lons, ::fetchElevation)
                }

                // Checked after each stage so a job cancelled by a newer refresh neither colors
                // nor paints outdated samples.
                if (!isActive) return@launch

                val colors = withContext(Dispatchers.Default) {
                    sampler.toColors(grid)
                }

                if (!isActive) return@launch

                // The bitmap is built and drawn on the main thread. updateMap(false) then asks the
                // map to show the new frame.
                withContext(Dispatchers.Main.immediate) {
                    renderer.updateBitmap(colors, gridSpec.cols, gridSpec.rows, bounds)
                    renderer.draw(canvas, map?.viewport())
                    map?.updateMap(false)
                }

                Log.d(
                    logTag,
                    "Render completed in ${System.currentTimeMillis() - renderStart}ms, " +
                        "grid: ${gridSpec.cols}x${gridSpec.rows}"
                )
            } catch (ce: CancellationException) {
                Log.d(logTag, "Render cancelled")
                // Cancellation is rethrown so the coroutine ends as cancelled. Other errors are
                // only logged, which leaves the previously drawn bitmap in place.
                throw ce
            } catch (e: Exception) {
                Log.e(logTag, "Render error", e)
            }
        }
    }

    private suspend fun fetchElevation(lat: Double, lon: Double): Double {
        return elevation(lat, lon)
    }

    private fun cancelRenderJob() {
        renderJob?.cancel()
        renderJob = null
    }

    private fun computeGridSpec(
        width: Int,
        height: Int,
        zoom: Double
    ): GridSpec {
        // Without a degrees-per-pixel value, the grid falls back to 100 by 100 samples.
        val degreesPerPixel = boundsTracker.degreesPerPixel(map) ?: return GridSpec(
            defaultGridSize,
            defaultGridSize
        )

        val scale = (TileUtils.scaleForZoom(zoom, mapView.context) / 1).toInt()
        // The `!!` throws if no sizes come back. Index 0 is used as columns and index 1 as rows.
        val sizes = TileUtils.computeSampleSize(
            width, height, scale, gridState.latStep, gridState.lonStep,
            degreesPerPixel.first, degreesPerPixel.second, maxSamples
        )!!

        return GridSpec(sizes[0], sizes[1])
    }

    private data class PreRenderCtx(
        val canvas: Canvas,
        val w: Int,
        val h: Int,
        val screenToGeo: (Float, Float) -> GeoPoint
    )

    /**
     * Returns null when the canvas, map, bitmap canvas or viewport is missing, or the map has no
     * positive size. The refresh then stops. The lambda captures this viewport, not a later one.
     */
    private fun buildPreRenderCtx(): PreRenderCtx? {
        val canvas = canvas ?: return null
        val map = map ?: return null
        if (bitmapCanvas == null) return null
        val width = map.width
        val height = map.height

        if (width <= 0 || height <= 0) {
            return null
        }

        val viewport = map.viewport() ?: return null

        return PreRenderCtx(
            canvas = canvas,
            w = width,
            h = height,
            screenToGeo = { x: Float, y: Float ->
                viewport.fromScreenPoint(x, y)
            }
        )
    }

    fun refreshHeatmap(mapPosition: MapPosition) {
        if (!enabled) return
        if (!shouldRedraw(mapPosition)) {
            return
        }

        // lastPosition is set before the checks below. If a later step returns early, this same
        // position is not retried until the view moves past the thresholds.
        renderJob?.cancel()
        lastPosition = MapPosition(
            mapPosition.latitude,
            mapPosition.longitude,
            mapPosition.scale
        )

        val ctx = buildPreRenderCtx() ?: return
        val currentBounds = boundsTracker.boundsOf(map) ?: return
        boundsTracker.padBounds(currentBounds, ctx.w, ctx.h, map)

        // Runs before computeGridSpec, which reads gridState's latStep and lonStep.
        gridState.update(mapPosition)

        val gridSpec = computeGridSpec(ctx.w, ctx.h, mapPosition.zoom)

        val (lats, lons) = sampler.buildCoordinates(
            ctx.w,
            ctx.h,
            gridSpec.cols,
            gridSpec.rows,
            ctx.screenToGeo
        )

        // This bounding box becomes the geographic extent the bitmap is stretched over. The
        // refresh stops if the map is gone.
        startRenderJob(gridSpec, lats, lons, map?.getBoundingBox(0) ?: return)
    }

    /**
     * Any toggle clears the canvas and forces a map update, and disabling also cancels the running
     * job. Enabling starts no render. Because lastPosition is kept, nothing redraws until an
     * update event shows enough movement.
     */
    fun setEnabled(value: Boolean) {
        if (enabled != value) {
            enabled = value
            if (!value) {
                cancelRenderJob()
            }
            canvas?.drawColor(0, PorterDuff.Mode.CLEAR)
            map?.updateMap(true)
        }
    }

    override fun onMapEvent(e: Event, mapPosition: MapPosition) {
        if (!enabled || bitmapCanvas == null) return

        // Position events reproject the existing bitmap without resampling. Update events resample
        // only when shouldRedraw agrees.
        if (e == Map.POSITION_EVENT) {
            if (renderer.getBounds() != null) {
                Log.d(logTag, "drawTransformedBitmap")
                renderer.draw(canvas, map?.viewport())
            }
        } else if (e == Map.UPDATE_EVENT && shouldRedraw(mapPosition)) {
            Log.d(logTag, "shouldRedraw")
            refreshHeatmap(mapPosition)
        }
    }

    /**
     * Resetting lastPosition makes the next update event trigger a full refresh.
     */
    fun clearLayer() {
        cancelRenderJob()
        lastPosition = null
        renderer.clear(canvas)
        map?.updateMap(true)
    }
}
