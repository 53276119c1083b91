/*
 * Holds an editable, ordered list of route points and an optional selected index, and tells
 * registered observers about each change. Adding, removing, updating and replacing points bump a
 * change counter, and hasChanges compares it with the value captured by markSaved. Selecting a
 * point does not count as a change. Observers are called synchronously, after the list has already
 * changed. points hands out the backing list itself as a read-only live view.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info

import app.geo.GeolocationPoint
import app.analytics2.Logger
class PointsDataStorage(
    private val routePoints: MutableList<GeolocationPoint> = mutableListOf()
) {
  var selectedIndex: Int? = null
    private set

  private var version: Long = 0
  private var savedVersion: Long = 0

  private val observers = mutableSetOf<PointsObserver>()

  val points: List<GeolocationPoint>
    get() = routePoints

  private fun incrementVersion() {
    version++
  }

  fun addPoint(
      index: Int,
      point: GeolocationPoint,
  ) {
    Logger.debug("added point $point at $index")
    routePoints.add(index, point)
    incrementVersion()
    observers.forEach { it.onPointAdded(index, point) }
  }

  fun addObserver(observer: PointsObserver) {
    observers.add(observer)
  }

  fun getSelectedPoint(): GeolocationPoint? {
    // getOrNull yields null when the stored index is past the current end of the list.
    return selectedIndex?.let { routePoints.getOrNull(it) }
  }

  /**
   * Example: after markSaved both counters are 0; one addPoint makes version 1, so this returns
   * true until markSaved runs again.
   */
  fun hasChanges(): Boolean = version != savedVersion

  fun markSaved() {
    savedVersion = version
  }

  fun removePoint(index: Int) {
    Logger.debug("removed point at $index")
    routePoints.removeAt(index)
    incrementVersion()
    observers.forEach { it.onPointRemoved(index) }
  }

  fun removeObserver(observer: PointsObserver) {
    observers.remove(observer)
  }

  fun selectPoint(index: Int) {
    Logger.debug("selected point at $index")
    selectedIndex = index
    observers.forEach { it.onPointSelected(index) }
  }

  fun updateAllPoints(updatedPoints: List<GeolocationPoint>) {
    Logger.debug("updateAllPoints: size=${updatedPoints.size}")
    routePoints.clear()
    routePoints.addAll(updatedPoints)
    incrementVersion()
    observers.forEach { it.onAllPointsUpdated() }
  }

  /**
   * An out-of-range index is silently ignored, with no counter bump and no notification.
   */
  fun updatePoint(index: Int, point: GeolocationPoint) {
    if (index in routePoints.indices) {
      Logger.debug("updatePoint: index=$index, point=$point")
      routePoints[index] = point
      incrementVersion()
      observers.forEach { it.onPointUpdated(index, point) }
    }
  }

  interface PointsObserver {
    fun onPointAdded(index: Int, point: GeolocationPoint)
    /**
     * Has an empty default, so observers only implement it when they need it.
     */
    fun onPointUpdated(index: Int, point: GeolocationPoint) {}
    fun onPointSelected(index: Int)
    fun onPointRemoved(index: Int)
    fun onAllPointsUpdated()
  }
}
