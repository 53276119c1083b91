/*
 * Custom View that draws a marker icon and an altitude label at the bottom edge for each control
 * point of an elevation chart, and turns taps into point indices. The chart drives it through
 * ElevationChartListener. showPointsWithMode supplies the points, their x pixel positions and the
 * highlight mode. updateValues moves the x positions, and selectPoint, highlightPoint and
 * clearHighlight change what is emphasized. Points and x positions are paired by list index. An
 * ACTION_DOWN tap picks a position from pointXCoordinates and passes its index to the registered
 * listener.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.dpToPixels
import app.extensions.findClosestValue
import app.extensions.getThemeColor
import app.extensions.spToPixels
import app.analytics2.Logger
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control.ElevationChartListener.HighlightMode
import elevation.view.AltitudePoint
import java.math.RoundingMode
import java.text.DecimalFormat

class ChartControlPointPanelView constructor(
    context: Context,
    attributeSet: AttributeSet
) : View(context, attributeSet), ElevationChartListener {


  companion object {
    /**
     * The "#" pattern with HALF_UP prints whole numbers: 123.5 becomes "124" and 123.4 becomes
     * "123".
     */
    private val decimalFormat = DecimalFormat("#").apply {
      roundingMode = RoundingMode.HALF_UP
    }
  }

  private val defaultTextSize = 12f
  private val pointLabelPaint = Paint().apply {
    color = getThemeColor(context, R.attr.appColorText)
    style = Paint.Style.FILL
    textSize = spToPixels(defaultTextSize)
    textAlign = Paint.Align.CENTER
  }
  private val rangeLabelPaint = Paint().apply {
    color = getThemeColor(context, R.attr.appColorPrimary)
    style = Paint.Style.FILL
    textSize = spToPixels(defaultTextSize)
    textAlign = Paint.Align.CENTER
  }
  private val pointOfInterestExists: Boolean
    get() = pointOfInterest != null

  private val altitudePoints = mutableListOf<AltitudePoint>()
  /**
   * Screen x positions that run parallel to altitudePoints by index. A point with no matching
   * entry is not drawn.
   */
  private val pointXCoordinates = mutableListOf<Double>()
  private var selectedPointIndex: Int? = null
  private var visibilityMode: HighlightMode = HighlightMode.ALL_POINTS

  /**
   * Holds the x position and altitude of a chart highlight. While it is set, its label is drawn
   * and the per-point labels are suppressed.
   */
  private var pointOfInterest: Pair<Float, Float>? = null

  private var selectedListener: ((index: Int) -> Unit)? = null

  /**
   * Anchor 0.5 horizontally centres each label on its x position. Each access fetches a fresh
   * instance from MPPointF's pool.
   */
  private val centeredAnchorPoint: MPPointF
    get() = MPPointF.getInstance(0.5f, 1f)

  fun getPointSelectedListener(): ((index: Int) -> Unit)? = selectedListener


  /**
   * Nothing is invalidated here, so the new data shows on the next redraw triggered elsewhere.
   */
  override fun showPointsWithMode(
      pointsEntry: List<AltitudePoint>,
      xCoordinates: List<Double>,
      visibilityMode: HighlightMode
  ) {
    altitudePoints.clear()
    altitudePoints.addAll(pointsEntry)

    pointXCoordinates.clear()
    pointXCoordinates.addAll(xCoordinates)

    this.visibilityMode = visibilityMode
  }

  override fun selectPoint(index: Int) {
    selectedPointIndex = index
    // Selecting a point drops any highlight, so the point labels come back.
    pointOfInterest = null
    invalidate()
  }

  private fun drawChart(canvas: Canvas) {
    pointOfInterest?.let { (x, y) ->
      val altitudeText = decimalFormat.format(y)
      drawLabel(canvas, altitudeText.formatValue(), x, rangeLabelPaint)
    }

    when (visibilityMode) {
      HighlightMode.ALL_POINTS -> {
        altitudePoints.forEachIndexed { index, point ->
          pointXCoordinates.getOrNull(index)?.let { xPosition ->
            drawPointAt(canvas, point, xPosition.toFloat(), index)
          }
        }
      }

      HighlightMode.SELECTED_POINT -> {
        // With no selection, or an index past either list, this mode draws no point. The highlight
        // label above may still have been drawn.
        val activeIndex = selectedPointIndex ?: return
        val activePoint = altitudePoints.getOrNull(activeIndex) ?: return
        val xPosition = pointXCoordinates.getOrNull(activeIndex) ?: return
        drawPointAt(canvas, activePoint, xPosition.toFloat(), activeIndex)
      }
    }
  }

  private fun drawPointAt(canvas: Canvas, point: AltitudePoint, xPosition: Float, index: Int) {
    val icon = iconFor(index)
    drawIcon(canvas, icon, xPosition)

    if (!pointOfInterestExists) {
      val altitudeText = decimalFormat.format(point.altitude)
      val label = labelText(index, altitudeText)
      drawLabel(canvas, label, xPosition, pointLabelPaint)
    }
  }

  private fun drawIcon(canvas: Canvas, icon: Drawable?, xPosition: Float) {
    if (icon == null) return
    // The icon is placed at the view's bottom edge, 22dp square.
    Utils.drawImage(
        canvas, icon,
        xPosition.toInt(),
        height,
        22.dpToPixels(),
        22.dpToPixels()
    )
  }

  private fun drawLabel(
      canvas: Canvas, text: String, xPosition: Float,
      paint: Paint,
      anchor: MPPointF = centeredAnchorPoint
  ) {
    // The baseline sits 25 raw pixels above the bottom, not 25dp.
    val baseline = (height - 25).toFloat()
    Utils.drawXAxisValue(
        canvas, text, xPosition, baseline, paint, anchor, 0f
    )
  }

  private fun iconFor(index: Int): Drawable? {
    val shouldUseActiveIcon = selectedPointIndex == index
    return if (shouldUseActiveIcon) {
      ContextCompat.getDrawable(context, R.drawable.ic_map_pin)
    } else {
      ContextCompat.getDrawable(context, R.drawable.ic_map_point)
    }
  }

  /**
   * The selected point always gets a label, and the others only when there are exactly two points.
   * Example: with five points and index 2 selected, only index 2 is labelled.
   */
  private fun labelText(index: Int, altitudeText: String): String {
    val hasHighlightedLabel = selectedPointIndex == index
    return if (hasHighlightedLabel) {
      altitudeText.formatValue()
    } else {
      if (altitudePoints.size == 2) {
        altitudeText.formatValue()
      } else {
        ""
      }
    }
  }

  private fun String.formatValue(): String =
      context.getString(R.string.cp_formatter, this)

  override fun updateValues(coordinates: List<Double>) {
    pointXCoordinates.clear()
    pointXCoordinates.addAll(coordinates)
    invalidate()
  }

  override fun highlightPoint(xEntry: Double, yEntry: Float) {
    pointOfInterest = Pair(xEntry.toFloat(), yEntry)
    invalidate()
  }

  override fun clearHighlight() {
    // -1 matches no index, so every point uses the plain icon afterwards. pointOfInterest is
    // dropped as well.
    selectedPointIndex = -1
    pointOfInterest = null
    invalidate()
  }


  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawChart(canvas)
  }

  override fun setPointSelectedListener(listener: ((index: Int) -> Unit)?) {
    selectedListener = listener
  }

  /**
   * Calling super keeps click listeners and accessibility click events working.
   */
  override fun performClick(): Boolean {
    super.performClick()
    return true
  }

  /**
   * Only ACTION_DOWN is consumed. Returning true there keeps later events of the gesture coming,
   * but they return false and are otherwise ignored.
   */
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event == null) return false
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        Logger.debug("onTouchEvent: ACTION_DOWN")
        handleTouch(event)
        performClick()
        return true
      }
    }
    return false
  }

  private fun handleTouch(event: MotionEvent) {
    if (pointXCoordinates.isEmpty()) return
    val pointX = pointXCoordinates.findClosestValue(event.x)
    // The index is found by exact equality with the returned value, so equal x positions resolve
    // to the first one. If no value matches, the result is -1 and no listener is called.
    val selectedIndex = pointXCoordinates.indexOfFirst { it == pointX }
    if (selectedIndex != -1) {
      getPointSelectedListener()?.invoke(selectedIndex)
    }
  }
}
