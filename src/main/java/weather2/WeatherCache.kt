package weather2

import Wa.a_2
import Wa.c_2
import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import io.reactivex.p_2
import io.realm.Realm
import io.realm.RealmResults
import org.joda.time.DateTime

/**
 * Keeps local weather entries in the database and measures freshness by each entry's updateTime
 * against a fixed three-hour window.
 */
object WeatherCache {

    // Weather entries older than three hours are treated as expired
    private const val WEATHER_UPDATE_WINDOW = 10_800_000L

    private fun insertForecast(forecast: Forecast, realm: Realm) {
        realm.F2(forecast)
    }

    private fun insertCurrentWeather(weather: CurrentWeather, realm: Realm) {
        realm.F2(weather)
    }

    /**
     * Each type reads the clock on its own, so the two cutoffs can differ by the time between the
     * calls.
     */
    private fun deleteExpiredWeather(realm: Realm, transactionRealm: Realm) {
        realm.J2(CurrentWeather::class.java)
            .A("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW)
            .p().c()
        realm.J2(Forecast::class.java)
            .A("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW)
            .p().c()
    }

    /**
     * The cutoff comes from the clock at call time, so an entry can age past the window after it
     * is returned.
     */
    fun getValidForecasts(): RealmResults<Forecast> {
        Realm.y2().use { realm ->
            return realm.J2(Forecast::class.java)
                .v("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).q()
        }
    }

    fun getValidCurrentWeather(): RealmResults<CurrentWeather> {
        Realm.y2().use { realm ->
            return realm.J2(CurrentWeather::class.java)
                .v("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).q()
        }
    }

    /**
     * insertForecast gets the realm passed into the t2 block, not the outer realm.
     */
    fun saveForecast(forecast: Forecast) {
        Realm.y2().use { realm ->
            realm.t2() { transactionRealm ->
                insertForecast(forecast, transactionRealm)
            }
        }
    }

    fun saveCurrentWeather(currentWeather: CurrentWeather) {
        Realm.y2().use { realm ->
            realm.t2() { transactionRealm ->
                insertCurrentWeather(currentWeather, transactionRealm)
            }
        }
    }

    /**
     * The cutoff is fixed when this method runs, not re-read on later emissions.
     */
    fun observeCurrentWeather(): p_2<a_2<RealmResults<CurrentWeather>>> {
        Realm.y2().use { realm ->
            val results = realm.J2(CurrentWeather::class.java)
                .v("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).q()
            return c_2(false).h(realm, results)
        }
    }

    fun observeForecasts(): p_2<a_2<RealmResults<Forecast>>> {
        Realm.y2().use { realm ->
            val result = realm.J2(Forecast::class.java)
                .v("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).q()
            return c_2(false).h(realm, result)
        }
    }

    fun clearExpiredWeather() {
        Realm.y2().use { realm ->
            realm.t2 { transactionRealm ->
                deleteExpiredWeather(realm, transactionRealm)
            }
        }
    }

}
