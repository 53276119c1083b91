package dates

import org.joda.time.DateTime

/** Reads the ISO date strings the app stores (a reaction's date, DateTime.toString()). */
object DateParser {
    /** Null when [date] is no ISO date. */
    fun parse(date: String?): DateTime? = try {
        date?.let { DateTime.parse(it) }
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun String.toDateTime(): DateTime? = DateParser.parse(this)
