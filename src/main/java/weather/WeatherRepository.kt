/*
 * Serves weather and forecasts for a position from the cache. When no suitable cached entry
 * exists, it starts a network fetch, and it also lets callers observe cache changes. Cached
 * entries are filtered and ordered by the percent value that TrackCalculator gives relative to the
 * stored coordinates. refresh, updateCurrentWeather and both observe methods record those
 * coordinates first. Fetches and cache subscriptions join the ConnectionLifecycle's disposable,
 * which startUpdates restarts and stopUpdates stops. Fetched data lands in WeatherCache, so only
 * observers see it, not the return values of the load methods.
 */
package weather

import app.di.providers2.ConnectionLifecycle
import app.geo.GeolocationPoint
import app.map.format.TrackCalculator
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.OrderedRealmCollection
import app.analytics2.Logger
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import app.weather.WeatherService
import weather2.WeatherCache
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Singleton
class WeatherRepository @Inject constructor(weatherHelper: WeatherService) {

    private val weatherFetcher = WeatherNetworkSource(weatherHelper)

    /**
     * The coordinates live in a delegate that logs every assignment. They start at a default
     * GeolocationPoint().
     */
    private val coordinatesProperty: ReadWriteProperty<Any?, GeolocationPoint> =
        CoordinatesProperty(GeolocationPoint())
    private var coordinates: GeolocationPoint by coordinatesProperty

    private val updateScheduler =
        ConnectionLifecycle()

    /**
     * Removes expired weather from the cache once, when the singleton is constructed.
     */
    init {
        WeatherCache.clearExpiredWeather()
    }

    private fun storeCoordinates(coordinates: GeolocationPoint) {
        this.coordinates = coordinates
    }

    /**
     * Calls update only when a cached entry is found. On a miss, the started fetch reaches callers
     * only through observeCurrentWeather subscribers.
     */
    fun updateCurrentWeather(coordinates: GeolocationPoint, update: (CurrentWeather?) -> Unit) {
        storeCoordinates(coordinates)
        loadCurrentWeather(coordinates)?.let(update)
    }

    fun startUpdates() {
        updateScheduler.restart()
    }

    fun stopUpdates() {
        updateScheduler.stop()
    }

    /**
     * Each load starts a fetch only on a cache miss. The cached values they return are discarded
     * here.
     */
    fun refresh(coordinates: GeolocationPoint) {
        storeCoordinates(coordinates)
        loadCurrentWeather(coordinates)
        loadForecast(coordinates)
    }

    /**
     * Keeps valid cached entries with percent >= 0, sorts them by ascending percent and returns
     * the first. For example, entries with percent 5, -1 and 2 leave 2 and 5, so the entry with
     * percent 2 is returned. If nothing passes, a network fetch is started and null is returned.
     */
    fun loadCurrentWeather(coordinates: GeolocationPoint): CurrentWeather? = WeatherCache
        .getValidCurrentWeather()
        ?.let {
            filterCurrentWeatherByDistance(it, coordinates)
        }
        ?.takeIf { it.isNotEmpty() }
        ?.first()
        ?: run {
            // The fetch's Disposable goes into updateScheduler.disposable, which ties its lifetime
            // to that container.
            weatherFetcher.fetchCurrentWeather(coordinates)?.addTo(updateScheduler.disposable)
            null
        }

    /**
     * Same selection and fallback as loadCurrentWeather, applied to valid forecasts.
     */
    fun loadForecast(coordinates: GeolocationPoint): Forecast? = WeatherCache
        .getValidForecasts()
        ?.let {
            filterForecastByDistance(it, coordinates)
        }
        ?.takeIf { it.isNotEmpty() }
        ?.first()
        ?: run {
            weatherFetcher.fetchForecast(coordinates)?.addTo(updateScheduler.disposable)
            null
        }

    fun observeCurrentWeather(
        startCoordinates: GeolocationPoint,
        update: (CurrentWeather) -> Unit,
        error: (String?) -> Unit
    ) {
        storeCoordinates(startCoordinates)
        // Errors are logged and their localized message, which may be null, is passed to error.
        // The subscription joins updateScheduler.disposable.
        WeatherCache.observeCurrentWeather()
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { deliverCurrentWeather(it, update) },
                {
                    logCurrentWeatherError(it)
                    error(it.localizedMessage)
                }
            )
            ?.addTo(updateScheduler.disposable)
    }

    /**
     * Each cache change filters the whole collection again against the coordinates stored at that
     * moment, not startCoordinates. A later storeCoordinates call therefore changes which entry is
     * delivered. If no entry passes the filter, update is not called for that change.
     */
    private fun deliverCurrentWeather(change: CollectionChange<RealmResults<CurrentWeather>>, update: (CurrentWeather) -> Unit) {
        filterCurrentWeatherByDistance(change.collection, coordinates)
            ?.firstOrNull()
            ?.let {
                update(it)
            }
    }

    /**
     * Logs fixed fallback text when the throwable has no localized message.
     */
    private fun logCurrentWeatherError(throwable: Throwable) = Logger.log(
        throwable.localizedMessage ?: "Weather error"
    )

    fun observeForecast(
        startCoordinates: GeolocationPoint,
        update: (Forecast) -> Unit,
        error: (String?) -> Unit
    ) {
        storeCoordinates(startCoordinates)
        WeatherCache.observeForecasts()
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { deliverForecast(it, update) },
                {
                    logForecastError(it)
                    error(it.localizedMessage)
                }
            )
            ?.addTo(updateScheduler.disposable)
    }

    private fun deliverForecast(change: CollectionChange<RealmResults<Forecast>>, update: (Forecast) -> Unit) {
        filterForecastByDistance(change.collection, coordinates)
            ?.firstOrNull()
            ?.let {
                update(it)
            }
    }

    private fun logForecastError(throwable: Throwable) = Logger.log(
        throwable.localizedMessage ?: "Forecast error"
    )

    /**
     * Returns null only when the cache supplied no collection. Otherwise it returns a new list
     * filtered to percent >= 0 and sorted by ascending percent.
     */
    private fun filterCurrentWeatherByDistance(
        weatherList: OrderedRealmCollection<CurrentWeather>?,
        coordinates: GeolocationPoint
    ): List<CurrentWeather>? {

        weatherList ?: return null

        return weatherList
            .filter { getPercent(coordinates, GeolocationPoint(it.latitude, it.longitude)) >= 0 }
            .sortedWith(CurrentWeatherDistanceComparator(coordinates))
    }

    private fun filterForecastByDistance(
        forecastList: OrderedRealmCollection<Forecast>?,
        coordinates: GeolocationPoint
    ): List<Forecast>? {

        forecastList ?: return null

        return forecastList
            .filter { getPercent(coordinates, GeolocationPoint(it.latitude, it.longitude)) >= 0 }
            .sortedWith(ForecastDistanceComparator(coordinates))
    }

    /**
     * Uses only the second element of distanceAndPercent; the distance part is ignored.
     */
    private fun getPercent(
        coordinates: GeolocationPoint,
        coordinates2: GeolocationPoint
    ): Int {
        return TrackCalculator
            .distanceAndPercent(coordinates, coordinates2)
            .second
    }

    /**
     * afterChange runs after every assignment, including one with an equal value, and only logs
     * the old and new points.
     */
    class CoordinatesProperty(initialValue: GeolocationPoint) : ObservableProperty<GeolocationPoint>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: GeolocationPoint, newValue: GeolocationPoint) {
            Logger.log("Coordinates changed from $oldValue to $newValue")
        }

    }

    /**
     * Orders entries by ascending percent from origin and recomputes it for both sides on each
     * comparison. The !! dereferences need non-null elements, which the filtered entity lists
     * supply.
     */
    class CurrentWeatherDistanceComparator(private val origin: GeolocationPoint) :
        Comparator<CurrentWeather?> {

        override fun compare(o1: CurrentWeather?, o2: CurrentWeather?): Int {
            return compareValues(
                TrackCalculator.distanceAndPercent(
                    origin, GeolocationPoint(o1!!.latitude, o1.longitude)
                ).second,
                TrackCalculator.distanceAndPercent(
                    origin, GeolocationPoint(
                        (o2!!.latitude), o2.longitude
                    )
                ).second
            )
        }
    }

    /**
     * Same ascending-percent ordering as CurrentWeatherDistanceComparator, applied to forecasts.
     */
    class ForecastDistanceComparator(private val origin: GeolocationPoint) : Comparator<Forecast?> {

        override fun compare(o1: Forecast?, o2: Forecast?): Int {
            return compareValues(
                TrackCalculator.distanceAndPercent(
                    origin, GeolocationPoint(o1!!.latitude, o1.longitude)
                ).second,
                TrackCalculator.distanceAndPercent(
                    origin, GeolocationPoint(o2!!.latitude, o2.longitude)
                ).second
            )
        }
    }

}
