/*
 * Keeps one Calendar as the shared state behind an optional time field and an optional date field.
 * Init fills both texts from it and, when enabled, makes a tap open the matching dialog. Each
 * dialog starts from the calendar's current values and writes back only its own part: year, month
 * and day, or hour and minute. It then refreshes the matching text and calls onChanged.
 */
package app.map.editor

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.EditText
import android.widget.TimePicker
import app.analytics2.TimeFormatter
import org.joda.time.DateTime
import java.util.Calendar

class DateTimePicker(
    private val context: Context,
    private val timeField: EditText?,
    private val dateField: EditText?,
    initialDateTime: DateTime? = null,
    private val enabled: Boolean = true,
    private val onChanged: (() -> Unit)? = null
) {

    /**
     * Starts at the current moment or at initialDateTime. Seconds and milliseconds are never
     * changed by the dialogs, so they keep whatever value init gave them.
     */
    val calendar: Calendar = Calendar.getInstance()

    init {
        initialDateTime?.let { calendar.timeInMillis = it.millis }
        timeField?.run {
            setText(TimeFormatter.formatTime(calendar))
            run {
                if (enabled) this.setOnClickListener { showTimePicker() }
            }
        }
        dateField?.run {
            setText(TimeFormatter.formatDate(calendar))
            run {
                if (enabled)
                    this.setOnClickListener { showDatePicker() }
            }
        }
    }

    /**
     * The dialog reports a zero-based month, which matches Calendar.MONTH, so the value is stored
     * with no offset.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        dateField?.setText(TimeFormatter.formatDate(calendar))
        onChanged?.invoke()
    }
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { _: TimePicker, hourOfDay: Int, minute: Int ->
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        timeField?.setText(TimeFormatter.formatTime(calendar))
        onChanged?.invoke()
    }

    fun showDatePicker() {
        DatePickerDialog(
            context,
            dateSetListener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
        ).show()
    }

    fun showTimePicker() {
        // The final true opens the dialog in 24-hour mode.
        TimePickerDialog(
            context,
            timeSetListener,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            true
        ).show()
    }

    /**
     * Use this after changing calendar directly; unlike the dialog listeners, it does not call
     * onChanged.
     */
    fun updateTexts() {
        timeField?.setText(TimeFormatter.formatTime(calendar))
        dateField?.setText(TimeFormatter.formatDate(calendar))
    }
}
