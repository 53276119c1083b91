package app.weather.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.binding.DateWeatherBinding
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import com.gardavio.artos.milchat.data.db.entity.map.weather.Weather
import com.gardavio.artos.milchat.widget.dot_selector.DotSelectorAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.WeatherRepository

/**
 * The forecast of a place by day (the main map's temperature button opens it on the map's centre),
 * from the weather repository: the date changer steps through the days, the dots pick one of the
 * day's three-hour steps and the weather panel shows its weather; with no forecast for the place,
 * the status says so.
 */
class WeatherMapSheet : BottomSheetDialogFragment() {

    @Inject
    lateinit var weatherService: WeatherRepository

    private var binding: DateWeatherBinding? = null

    // The forecast's steps by the place's day (a step's time is in the place's time).
    private var days = emptyList<List<Weather>>()
    private var day = 0

    private val steps = object : DotSelectorAdapter<Weather>() {
        override fun bindItem(holder: RecyclerView.ViewHolder, item: Weather) {
            (holder as DotSelectorAdapter<*>.DotViewHolder).setItem(placeTime(item).toString("HH:mm"))
        }
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_MilChat_BottomSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DateWeatherBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChatApp.appComponent.injectLocationTracker(this)
        val binding = binding!!
        binding.statusText.setText(R.string.weather_no_forecast)
        (24 * resources.displayMetrics.density).toInt().let { binding.statusText.setPadding(it, it, it, it) }
        binding.dotSelector.adapter = steps
        steps.setOnClickListener { showStep(it) }
        binding.dateChanger.setOnDayChangeListener { showDay(day + it) }
        val place = GeolocationPoint(requireArguments().getDouble(LATITUDE), requireArguments().getDouble(LONGITUDE))
        // A forecast not kept yet is asked for, and arrives through the observer.
        showForecast(weatherService.loadForecast(place))
        weatherService.observeForecast(place, ::showForecast) {}
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showForecast(forecast: Forecast?) {
        val binding = binding ?: return
        days = forecast?.weatherForecast.orEmpty().groupBy { placeTime(it).toLocalDate() }.values.toList()
        binding.statusText.visibility = if (days.isEmpty()) View.VISIBLE else View.GONE
        listOf(binding.dateChanger, binding.dotSelector, binding.weatherPanel).forEach {
            it.visibility = if (days.isEmpty()) View.GONE else View.VISIBLE
        }
        if (days.isNotEmpty()) showDay(0)
    }

    private fun showDay(index: Int) {
        day = index
        binding?.dateChanger?.showDate(placeTime(days[day][0]).toString("EEE, d MMM"), day > 0, day < days.size - 1)
        steps.getItems().apply { clear(); addAll(days[day]) }
        showStep(0)
    }

    private fun showStep(index: Int) {
        steps.setSelectedIndex(index)
        binding?.weatherPanel?.show(days[day][index])
    }

    private fun placeTime(weather: Weather) = DateTime(weather.time * 1000, DateTimeZone.UTC)

    companion object {
        const val TAG = "weather"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"

        fun newInstance(latitude: Double, longitude: Double) = WeatherMapSheet().apply {
            arguments = bundleOf(LATITUDE to latitude, LONGITUDE to longitude)
        }
    }
}
