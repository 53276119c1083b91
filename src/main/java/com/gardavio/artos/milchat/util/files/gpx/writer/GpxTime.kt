package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer
import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The date of the creation/modification
 *
 * @property date The date (in milliseconds) of the creation/modification
 */
data class GpxTime(
    private val date: Long?
) : XmlNode {

    companion object {
        /**
         * Shared formatter that always prints UTC, and Locale.ENGLISH keeps the digits ASCII.
         * Milliseconds are dropped, e.g. 1500 gives "1970-01-01T00:00:01Z".
         */
        val formatter = object : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH) {
            init {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            // Appends the UTC designator 'Z' to every formatted value.
            override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
                return super.format(date, toAppendTo, pos).apply {
                    append('Z')
                }
            }
        }

        /** A copy of [formatter] for one caller's use: SimpleDateFormat is not thread-safe. */
        fun create(): DateFormat = formatter.clone() as DateFormat

        /** Parses the times [create] writes; the trailing 'Z' is left unread. */
        fun dateFormat(): DateFormat = create()
    }

    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        // A null date produces no time element.
        return date?.let {
            val formatted = create().format(Date(it))
            element("time", text(formatted))
        } ?: Observable.empty()
    }
}
