package app.map2

import app.broadcast.FenmeVikButtonSource
import app.mvp.base.MessageView
import app.track.recording.TrackDetailsView
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Moxy view for the map screen that adds map loading, weather, error and tracking commands to the
 * message, track detail and button source views. Each command runs once and is not replayed to a
 * reattached view.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface FenmeVikView : MvpView, MessageView, TrackDetailsView, FenmeVikButtonSource {

    fun showMapLoading()
    fun hideMapLoading()

    fun showWeather(condition: Double, conditionCode: WeatherCondition)

    fun showMapError()
    fun setTrackingEnabled(enabled: Boolean)

}
