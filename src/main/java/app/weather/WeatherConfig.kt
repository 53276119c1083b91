/*
 * Holds the key, units and language for weather requests, made only through the nested builder,
 * whose chained setters replace the defaults of metric units and English.
 */
package app.weather

/**
 * Key, units and language sent with every weather request.
 */
class WeatherConfig private constructor(val apiKey: String, val units: WeatherUnits, val language: WeatherLanguage) {

    class Builder {
        private var apiKey = ""
        private var units = WeatherUnits.METRIC
        private var language = WeatherLanguage.ENGLISH

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun units(units: WeatherUnits) = apply { this.units = units }
        fun language(language: WeatherLanguage) = apply { this.language = language }
        /**
         * Later builder calls leave a config that was already built unchanged.
         */
        fun build() = WeatherConfig(apiKey, units, language)
    }
}
