package app.map.view

import moxy.MvpView

/**
 * The map of a received location broadcast, as BroadcastViewState drives it: the sender's marker
 * and name, the time of the last location, the time left until the broadcast ends, and the pause
 * of receiving it.
 */
interface BroadcastLocationMapView : MvpView {
    fun showUserLocation(userId: String, latitude: Double, longitude: Double)
    fun showNewUserLocation(userId: String, latitude: Double, longitude: Double)
    fun focusOnLocation(latitude: Double, longitude: Double)
    fun showUserInfo(userId: String, userInfo: String)
    fun updateLastUpdateTime(time: String)
    fun updateStopwatchTime(time: String)
    fun setStopwatchTimeIsEnded()
    fun enablePauseIncomingBroadcast(userId: String)
    fun disablePauseIncomingBroadcast()
    fun showSuccessMessage(message: String)
    fun showErrorMessage(message: String)
}
