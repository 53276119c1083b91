/*
 * Maps weather icon codes such as "01d" or "10n" to constants that pair a sky condition with day
 * or night.
 */
package com.gardavio.artos.milchat.model.map.weather

enum class WeatherState(val value: String) {
    CLEAR_SKY_DAY("01d"),
    CLEAR_SKY_NIGHT("01n"),
    FEW_CLOUDS_DAY("02d"),
    FEW_CLOUDS_NIGHT("02n"),
    SCATTERED_CLOUDS_DAY("03d"),
    SCATTERED_CLOUDS_NIGHT("03n"),
    BROKEN_CLOUDS_DAY("04d"),
    BROKEN_CLOUDS_NIGHT("04n"),
    SHOWER_RAIN_DAY("09d"),
    SHOWER_RAIN_NIGHT("09n"),
    RAIN_DAY("10d"),
    RAIN_NIGHT("10n"),
    THUNDERSTORM_DAY("11d"),
    THUNDERSTORM_NIGHT("11n"),
    SHOW_DAY("13d"),
    SNOW_NIGHT("13n"),
    MIST_DAY("50d"),
    MIST_NIGHT("50n");

    companion object {
        /**
         * Scans every constant linearly; an unknown, empty or differently cased code yields
         * CLEAR_SKY_DAY, so a bad code looks the same as a real clear day.
         */
        operator fun get(value: String): WeatherState =
            values().firstOrNull { it.value == value } ?: CLEAR_SKY_DAY
    }
}
