package app.weather

/**
 * Units the weather API answers in.
 */
enum class WeatherUnits(val query: String) {
    METRIC("metric")
}
