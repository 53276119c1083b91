/*
 * Stores forecasts and current weather in the default Realm and reads them back filtered by age.
 * An entry counts as valid while its updateTime is at or after now minus the window, and that
 * cutoff drives the reads, the observed queries and deletion. Writes run in a transaction on an
 * instance that use closes afterward. Reads and observers open a default instance and return live
 * results tied to it. Each cutoff is fixed when its query is built, so a held result or observable
 * keeps that threshold and does not drop entries that expire later.
 */
package weather2

import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import io.realm.rx.RealmObservableFactory
import org.joda.time.DateTime

object WeatherCache {

    // Weather entries older than three hours are treated as expired
    private const val WEATHER_UPDATE_WINDOW = 10_800_000L

    private fun insertForecast(forecast: Forecast, realm: Realm) {
        realm.insertOrUpdate(forecast)
    }

    private fun insertCurrentWeather(weather: CurrentWeather, realm: Realm) {
        realm.insertOrUpdate(weather)
    }

    /**
     * Deletes rows of both types whose updateTime is strictly below the cutoff, so a row exactly
     * at the cutoff survives and still matches the readers' >= filter. Example: at now =
     * 20,000,000 ms the cutoff is 9,200,000, so a row at 9,199,999 is deleted and one at 9,200,000
     * is kept.
     */
    private fun deleteExpiredWeather(realm: Realm, transactionRealm: Realm) {
        realm.where(CurrentWeather::class.java)
            .lessThan("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW)
            .findAll().deleteAllFromRealm()
        realm.where(Forecast::class.java)
            .lessThan("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW)
            .findAll().deleteAllFromRealm()
    }

    /**
     * The instance stays open and the results are live, so they must be used on the thread that
     * called this.
     */
    fun getValidForecasts(): RealmResults<Forecast> {
        Realm.getDefaultInstance().let { realm ->
            return realm.where(Forecast::class.java)
                .greaterThanOrEqualTo("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).findAll()
        }
    }

    fun getValidCurrentWeather(): RealmResults<CurrentWeather> {
        Realm.getDefaultInstance().let { realm ->
            return realm.where(CurrentWeather::class.java)
                .greaterThanOrEqualTo("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).findAll()
        }
    }

    /**
     * insertForecast gets the realm passed into the transaction block, not the outer realm.
     */
    fun saveForecast(forecast: Forecast) {
        // use closes the instance once executeTransaction returns, which commits the transaction
        // or cancels it if the block throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                insertForecast(forecast, transactionRealm)
            }
        }
    }

    fun saveCurrentWeather(currentWeather: CurrentWeather) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                insertCurrentWeather(currentWeather, transactionRealm)
            }
        }
    }

    fun observeCurrentWeather(): Observable<CollectionChange<RealmResults<CurrentWeather>>> {
        Realm.getDefaultInstance().let { realm ->
            val results = realm.where(CurrentWeather::class.java)
                .greaterThanOrEqualTo("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).findAll()
            // Emits a CollectionChange each time these results change; false requests live rather
            // than frozen results.
            return RealmObservableFactory(false).changesetsFrom(realm, results)
        }
    }

    fun observeForecasts(): Observable<CollectionChange<RealmResults<Forecast>>> {
        Realm.getDefaultInstance().let { realm ->
            val result = realm.where(Forecast::class.java)
                .greaterThanOrEqualTo("updateTime", DateTime.now().millis - WEATHER_UPDATE_WINDOW).findAll()
            return RealmObservableFactory(false).changesetsFrom(realm, result)
        }
    }

    /**
     * Both expired-row deletions run in one transaction, so they commit together or not at all.
     */
    fun clearExpiredWeather() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                deleteExpiredWeather(realm, transactionRealm)
            }
        }
    }

}
