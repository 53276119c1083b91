/*
 * Drives WeatherRepository against a MockWebServer, with a new Realm file for each test. The IO
 * and main-thread schedulers run work inline, while the computation scheduler is a TestScheduler,
 * so delayed work only runs when the test moves the clock forward. A load that misses the cache
 * returns null and starts a fetch, and the next load is answered from what that fetch stored.
 */
package weather

import app.geo.GeolocationPoint
import app.weather.WeatherConfig
import app.weather.WeatherService
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import io.realm.RealmConfiguration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    private val server = MockWebServer()
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random file name gives each test an empty cache.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("weather-${UUID.randomUUID()}.realm").build())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Delays such as the three seconds before a current-weather request elapse only through
        // clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting keeps these scheduler handlers from leaking into other tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun aCacheMissFetchesFromTheWeatherApiAndTheAnswerIsServedFromTheCache() {
        // Responses are served in the order they are enqueued, so the forecast body answers the
        // first request and the current-weather body the second.
        server.enqueue(MockResponse().setBody("""{"cod":"200","cnt":1,"list":[{"dt":1700000000,
            "main":{"temp":3.5,"pressure":1012,"humidity":81.6},"weather":[{"id":500,"description":"light rain","icon":"10d"}],
            "wind":{"speed":4.1,"deg":250}}],"city":{"id":703448,"name":"Kyiv","timezone":7200}}"""))
        server.enqueue(MockResponse().setBody("""{"coord":{"lat":50.45,"lon":30.52},"weather":[{"id":800,"description":"clear sky","icon":"01d"}],
            "main":{"temp":-2.0,"pressure":1020,"humidity":60},"wind":{"speed":1.5,"deg":90}}"""))
        val service = WeatherService(server.url("/").toString()).apply { configure(WeatherConfig.Builder().apiKey("key").build()) }
        val repository = WeatherRepository(service)
        val kyiv = GeolocationPoint(50.45, 30.52)

        // Because IO runs inline, the fetch has already finished by the time the next line loads
        // again.
        assertNull(repository.loadForecast(kyiv))
        assertEquals("/data/2.5/forecast?lat=50.45&lon=30.52&appid=key&units=metric&lang=en", server.takeRequest().path)
        val forecast = repository.loadForecast(kyiv)!!
        assertEquals(703448L, forecast.cityId)
        val weather = forecast.weatherForecast.single()
        // 1700000000 plus the city's 7200-second timezone gives 1700007200.
        assertEquals(1700007200L, weather.time)
        // A humidity of 81.6 comes back as 81, so it is truncated rather than rounded.
        assertEquals(81, weather.mainValues.humidity)
        assertEquals(500, weather.weatherCondition.code)
        assertEquals(250.0, weather.wind.deg, 0.0)

        // Current weather is asked for three seconds after a miss.
        assertNull(repository.loadCurrentWeather(kyiv))
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        assertEquals("/data/2.5/weather?lat=50.45&lon=30.52&appid=key&units=metric&lang=en", server.takeRequest().path)
        assertEquals("clear sky", repository.loadCurrentWeather(kyiv)!!.weatherCondition.description)
        // A cached answer more than two kilometres away does not serve another position.
        assertNull(repository.loadCurrentWeather(GeolocationPoint(50.6, 30.52)))
    }
}
