package com.gardavio.artos.milchat.flow.map.maps.main_map

import android.content.Context
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import weather.WeatherRepository
import javax.inject.Inject

class MapPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var weatherRepository: WeatherRepository

    private val centres = PublishSubject.create<GeolocationPoint>()
    private var resting: Disposable? = null

    /**
     * Tells [show] the current temperature at the map's centre (null while none is known there): the
     * weather repository is asked once the centre given to [moveTo] has rested for half a second,
     * and what it fetches arrives through its observer.
     */
    fun showTemperature(show: (Double?) -> Unit) {
        weatherRepository.startUpdates()
        weatherRepository.observeCurrentWeather(GeolocationPoint(), { show(it.mainValues.temperature) }) {}
        resting = centres.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { centre ->
            show(null)
            weatherRepository.updateCurrentWeather(centre) { weather -> weather?.let { show(it.mainValues.temperature) } }
        }
    }

    fun moveTo(centre: GeolocationPoint) = centres.onNext(centre)

    /** Ends the weather's requests and observers. */
    fun stop() {
        resting?.dispose()
        weatherRepository.stopUpdates()
    }
}
