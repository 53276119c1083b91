package app.weather

/**
 * Language of the weather API's descriptions.
 */
enum class WeatherLanguage(val query: String) {
    ENGLISH("en")
}
