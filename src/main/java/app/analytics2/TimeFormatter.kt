package app.analytics2

import android.content.Context
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import com.gardavio.artos.milchat.R

// УТИЛИТА FORMATTER: Форматирование
object TimeFormatter {

    /**
     * Shared by the Joda formatters below and by every SimpleDateFormat built per call, so
     * changing it changes all date output.
     */
    private val datePattern = "dd.MM.yy"

    private val timePattern = "HH:mm"

    /**
     * The zone is read once, when the object is initialized. Parsed UTC instants print in that
     * zone, and a later change of device zone is not picked up.
     */
    private val dateFormatter = DateTimeFormat.forPattern(datePattern)
        .withZone(DateTimeZone.getDefault())

    private val timeFormatter = DateTimeFormat.forPattern(timePattern)
        .withZone(DateTimeZone.getDefault())

    /**
     * Проверяет, находятся ли два момента времени в одном месяце и в пределах указанного периода.
     *
     * @param start начальный момент времени для проверки
     * @param end конечный момент времени для проверки
     * @param maxDays граница разницы в днях между start и end
     * @return true, если start и end относятся к одному году и месяцу
     *         и разница между ними меньше заданного количества дней
     */

    private fun isSameMonthWithin(start: DateTime, end: DateTime, maxDays: Days): Boolean =
        start.year == end.year &&
                start.monthOfYear == end.monthOfYear &&
                Days.daysBetween(start, end).isLessThan(maxDays)

    /**
     * Проверяет, являются ли два момента времени одним днем.
     *
     * @param startTime начальный момент времени для проверки
     * @param endTime конечный момент времени для проверки
     * @return true, если startTime и endTime имеют одинаковый год, месяц и день года
     */

    private fun isSameDay(startTime: DateTime, endTime: DateTime): Boolean =
        startTime.year == endTime.year &&
                startTime.monthOfYear == endTime.monthOfYear &&
                startTime.dayOfYear == endTime.dayOfYear

    /**
     * Форматирует дату/время относительно текущего
     * @param isoInstant - строка с датой/временем в UTC; часть, начиная с "[", отбрасывается
     * @return отформатированное относительное время
     */
    fun formatRelative(isoInstant: String?): String {
        // A null or empty input returns "" without parsing.
        if (isoInstant.isNullOrEmpty() ) return ""

        // Drops everything from the first '[' on, so a bracketed zone id after the offset never
        // reaches the Joda parser. A string with no '[' passes through whole.
        val cleanIso = isoInstant.split("[").first()
        // An unparsable string throws IllegalArgumentException here, and it is not caught, so it
        // reaches the caller.
        val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)
        val now = DateTime.now(DateTimeZone.UTC)

        // Same-day is tested first because a same-day instant also passes the seven-day test and
        // would otherwise get the longer format.
        return when {
            // Both instants are in UTC, so "same day" means the same UTC calendar day, while
            // printing uses the default zone.
            isSameDay(timeParsed, now) -> timeFormatter.print(timeParsed)
            // daysBetween counts whole days, so an instant in the future gives a negative count
            // and also takes this branch when in the same month.
            isSameMonthWithin(timeParsed, now, Days.SEVEN) -> "${dateFormatter.print(timeParsed)} ${timeFormatter.print(timeParsed)}"
            else ->  dateFormatter.print(timeParsed)
        }
    }

    /**
     * Returns null for empty or unparsable input instead of throwing.
     */
    fun parseDateTime(date: String): DateTime? {
        return try {
            if (date.isEmpty() == true) null
            else {
                if (date.isNullOrEmpty()) null
                else if (InputValidator.isLongNumber(date)) {
                    // A numeric string is read as epoch milliseconds in the default zone; the ISO
                    // branch below uses UTC.
                    DateTime(date.toLong())
                } else {
                    val cleanIso = date.split("[").first()

                    DateTime(cleanIso, DateTimeZone.UTC)
                }
            }

        } catch (e: IllegalArgumentException) {
            // Обработка исключения
            e.printStackTrace()
            // toLong overflow throws NumberFormatException, a subclass of
            // IllegalArgumentException, so it also ends here with null.
            null
        }
    }

    /**
     * Форматирует дату в формате даты
     * @param timestamp - дата в миллисекундах
     * @return отформатированное время
     */
    fun formatDate(timestamp: Long): String {
        // Built per call: SimpleDateFormat is not thread-safe. It formats in the default JVM time
        // zone.
        val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
        val date = Date().apply { time = timestamp }
        return sdf.format(date.time)
    }


    // преобразует строку с датой в строку с форматированной датой
    // date - строка с датой
    // возвращает строку с отформатированной датой
    fun formatDateString(date: String): String {
        // Unlike formatDateTimeString, a parse failure here is not caught.
        if (TextUtils.isEmpty(date)) return ""

        val cleanIso = date.split("[").first()
        val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)

        return dateFormatter.print(timeParsed)
    }

    // Формат даты
    fun formatDate(date: Calendar): String {
        val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
        return sdf.format(date.time)
    }


    /**
     * Форматирует дату/время в формат "HH:mm dd.MM.yy"
     * @param timestamp
     * @return строка с датой и временем
     */
    fun formatDateTime(timestamp: Long): String {
        // Time comes before date here, the reverse of formatDateTimeString.
        val sdf = SimpleDateFormat("$timePattern $datePattern", Locale.getDefault())
        val date = Date().apply { time = timestamp }
        return sdf.format(date.time)
    }

    /**
     * Форматирует  исходную дату/время
     * @param timestamp String
     * @return строка с датой и временем
     */
    fun formatDateTimeString(timestamp: String?): String {
        if (timestamp.isNullOrEmpty()) return ""

        try {
            val cleanIso = timestamp.split("[").first()
            val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)

            // Date first, then time, in the default zone.
            return "${dateFormatter.print(timeParsed)} ${timeFormatter.print(timeParsed)}"
        } catch (e: IllegalArgumentException) {
            // Обработка исключения
            e.printStackTrace()
            // On parse failure the raw input is returned unchanged.
            return timestamp
        }
    }

    /**
     * Time only for an instant on the current UTC day, otherwise date only.
     */
    fun formatRelativeShort(isoInstant: String?): String {
        if (isoInstant.isNullOrEmpty() ) return ""

        val cleanIso = isoInstant.split("[").first()
        val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)
        val now = DateTime.now(DateTimeZone.UTC)

        return if (isSameDay(timeParsed, now)) timeFormatter.print(timeParsed) else dateFormatter.print(timeParsed)
    }



    // Формат длительности "ММ:СС" или "ЧЧ:ММ:СС"
    fun formatDuration(millis: Long): String {
        // Example: 3_725_000 ms gives 1 h, 2 min, 5 s, so "01:02:05". 125_000 ms gives "02:05".
        // Hours are not capped; %02d only sets a minimum width.
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        return if (hours == 0L) {
            // No locale is passed, so the default locale decides the digits.
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    // Форматирует длительность в текстовом формате
    fun formatDurationText(context: Context, millis: Long): String {
        // Shows at most two units: hours and minutes, minutes and seconds, or seconds alone.
        // Example: 3_725_000 ms keeps 1 h and 2 min and drops the 5 s.
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        return when {
            hours > 0 -> String.format(
                locale = Locale.getDefault(),
                format = "%d %s %d %s",
                hours,
                 context.getString(R.string.hour_short),
                minutes,
                context.getString(R.string.minute)
            )
            minutes > 0 -> String.format(
                Locale.getDefault(),
                "%d %s %d %s",
                minutes,
                context.getString(R.string.minute),
                seconds,
                context.getString(R.string.second)

            )
            else -> String.format(
                Locale.getDefault(),
                "%d %s",
                seconds,
                context.getString(R.string.second)

            )
        }
    }

    // Компактный формат "ММ м СС с"
    fun formatDurationCompact(context: Context, millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.HOURS.toMinutes(minutes)

        return when {
            // %2d pads single digits with a leading space, not a zero.
            hours > 0 -> String.format(
                "%2d ${context.getString(R.string.hour_short)} %2d ${context.getString(R.string.minute)}",
                hours,
                minutes
            )
            minutes > 0 -> String.format(
                "%2d ${context.getString(R.string.minute)} %2d ${context.getString(R.string.second)}",
                minutes,
                seconds
            )
            else -> String.format(
                "%2d ${context.getString(R.string.second)}",
                seconds
            )
        }
    }

    /**
     * Форматирует отметку времени в формат "HH:mm dd.MM.yy"
     * @param timestamp - отметка времени
     * @return отформатированная строка
     */
    fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("$timePattern $datePattern", Locale.getDefault())
        val date = Date().apply { time = timestamp }
        return sdf.format(date.time)
    }

    // Простое форматирование времени: "HH:mm dd.MM.yy"
    fun formatDateTimeText(date: String): String {

        try {
            // An empty input is returned as is.
            if (date.isEmpty() == true) return date
            else {
                if (TextUtils.isEmpty(date)) return ""
                else if (InputValidator.isLongNumber(date)) {
                    // A numeric string is taken as epoch milliseconds, in the same "HH:mm
                    // dd.MM.yy" layout as the ISO branch.
                    return formatTimestamp(date.toLong())
                } else {
                    val cleanIso = date.split("[").first()
                    val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)
                    return "${timeFormatter.print(timeParsed)} ${dateFormatter.print(timeParsed)}"

                }
            }

        } catch (e: IllegalArgumentException) {
            // Обработка исключения
            e.printStackTrace()
            // On parse failure the raw input is returned unchanged.
            return date
        }
    }

    /** Date and time of [date] in the default zone, "dd.MM.yy HH:mm"; "" for none. */
    fun format(date: DateTime?): String =
        date?.let { "${dateFormatter.print(it)} ${timeFormatter.print(it)}" }.orEmpty()

    fun formatDate(date: DateTime?): String = date?.let { dateFormatter.print(it) }.orEmpty()

    fun formatDateTime(date: DateTime?): String = format(date)

    /** Time only for an instant on the current day, otherwise date only. */
    fun formatShort(date: DateTime?): String = date?.let {
        if (isSameDay(it.withZone(DateTimeZone.getDefault()), DateTime.now())) timeFormatter.print(it) else dateFormatter.print(it)
    }.orEmpty()

    /**
     * Форматирует время в формат "HH:mm"
     * @param timestamp - время в миллисекундах
     * @return отформатированное время
     */
    fun formatTime(timestamp: Long): String {
        val sdf = SimpleDateFormat(timePattern, Locale.getDefault())
        // Format.format accepts a Long and treats it as epoch milliseconds.
        return sdf.format(timestamp)
    }

    /**
     * Преобразует строку в формат времени "HH:mm"
     * @param date - строка с датой и временем
     * @return отформатированное время
     */
    fun formatTimeString(date: String): String {
        if (TextUtils.isEmpty(date)) return ""

        val cleanIso = date.split("[").first()
        // An unparsable string throws IllegalArgumentException to the caller.
        val timeParsed = DateTime(cleanIso, DateTimeZone.UTC)

        return timeFormatter.print(timeParsed)
    }

    /**
     * Форматирует время в формат "HH:mm"
     * @param date - дата в формате Calendar
     * @return отформатированное время
     */
    fun formatTime(date: Calendar): String {
        val sdf = SimpleDateFormat(timePattern, Locale.getDefault())
        return sdf.format(date.time)
    }

    /**
     * Проверяет, приходятся ли две строки с датами на один день
     * @param strDate1 первая строка с датой
     * @param strDate2 вторая строка с датой
     * @return true, если даты приходятся на один день, иначе false
     */
    fun isSameDate(strDate1: String?, strDate2: String?): Boolean {
        // A null or empty argument gives false, even when both are missing.
        if (strDate1.isNullOrEmpty() || strDate2.isNullOrEmpty())
            return false
        val cleanIso1 = strDate1.split("[").first()
        val timeParsed1 = DateTime(cleanIso1, DateTimeZone.UTC)

        val cleanIso2 = strDate2.split("[").first()
        val timeParsed2 = DateTime(cleanIso2, DateTimeZone.UTC)

        // Compares UTC calendar days, not days in the default zone.
        return isSameDay(timeParsed1, timeParsed2)
    }


}
