/*
 * Checks WeatherCache against a fresh Realm for each test. Forecasts and current weather saved
 * four hours ago do not count as valid, and clearExpiredWeather deletes them while keeping fresh
 * entries. An observer of current weather gets one emission per save until it is disposed.
 */
package weather2

import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WeatherCacheTest {

    @Before
    fun openRealm() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("weather-${UUID.randomUUID()}.realm").build())
    }

    @Test
    fun keepsFreshWeatherAndClearsExpired() {
        val fourHoursAgo = DateTime.now().minusHours(4).millis
        // Saved without an updateTime, this forecast is expected to count as fresh.
        WeatherCache.saveForecast(Forecast(cityId = 1))
        WeatherCache.saveForecast(Forecast(cityId = 2, updateTime = fourHoursAgo))
        WeatherCache.saveCurrentWeather(CurrentWeather(updateTime = fourHoursAgo))

        assertEquals(listOf(1L), WeatherCache.getValidForecasts().map { it.cityId })
        // Current weather four hours old is no longer served as valid.
        assertEquals(0, WeatherCache.getValidCurrentWeather().size)

        WeatherCache.clearExpiredWeather()
        Realm.getDefaultInstance().use { realm ->
            assertEquals(listOf(1L), realm.where(Forecast::class.java).findAll().map { it.cityId })
            assertEquals(0L, realm.where(CurrentWeather::class.java).count())
        }
    }

    @Test
    fun observedWeatherFollowsSaves() {
        val sizes = mutableListOf<Int>()
        // The subscription first emits the empty collection (size 0), then size 1 after the save
        // below.
        val subscription = WeatherCache.observeCurrentWeather().subscribe { sizes += it.collection.size }
        WeatherCache.saveCurrentWeather(CurrentWeather(latitude = 50.4, longitude = 30.5))
        subscription.dispose()
        // This save comes after dispose, so it adds nothing to sizes.
        WeatherCache.saveCurrentWeather(CurrentWeather())

        assertEquals(listOf(0, 1), sizes)
    }
}
