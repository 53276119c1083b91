/*
 * Names the eight three-hour marks of a day, each holding its offset in milliseconds from local
 * midnight, plus NOW with value -1. The companion maps a timestamp or epoch seconds back to an
 * entry and gives display labels. The instance methods turn an entry into today's epoch seconds or
 * milliseconds, and each method rebuilds today's local midnight from the device calendar at the
 * moment it is called.
 */
package com.gardavio.artos.milchat.model

import android.content.Context
import com.gardavio.artos.milchat.R
import java.util.Calendar
import kotlin.math.round

enum class Time24(val value: Long) {
    NOW(-1L), // текущее время
    H00(0L),
    H03(10_800_000),
    H06(21_600_000),
    H09(32_400_000),
    H12(43_200_000),
    H15(54_000_000),
    H18(64_800_000),
    H21(75_600_000);

    companion object {
        fun get(timeMillis: Long): Time24 {
            val projDate = Calendar.getInstance()
            projDate.set(Calendar.HOUR_OF_DAY, 0)
            projDate.set(Calendar.MINUTE, 0)
            projDate.set(Calendar.SECOND, 0)
            projDate.set(Calendar.MILLISECOND, 0)

            // The three-hour slot of the time of day after local midnight, counted after NOW,
            // gives the index.
            val index: Int = round(
                ((((timeMillis - projDate.timeInMillis) % 86_400_000L) + 86_400_000L) % 86_400_000L / 10_800_000L)
                    .toDouble()
            ).toInt() + 1

            // Integer division already floors the slot, and the double modulo keeps times before
            // midnight positive: one hour before midnight gives 82_800_000, slot 7, index 8, H21,
            // while 04:00 gives slot 1, index 2, H03.
            return values()[index]
        }

        fun getItem(seconds: Long): Time24 {
            val projDate = Calendar.getInstance()
            projDate.set(Calendar.HOUR_OF_DAY, 0)
            projDate.set(Calendar.MINUTE, 0)
            projDate.set(Calendar.SECOND, 0)
            projDate.set(Calendar.MILLISECOND, 0)
            // Matches only the exact whole second of one of today's marks; any other value gives
            // NOW.
            return values().find {
                it.value != -1L && (projDate.timeInMillis + (it.value)) / 1000 == seconds
            } ?: NOW
        }

        fun getStringValue(context: Context, time24: Time24): String {
            return when (time24) {
                NOW -> context.getString(R.string.filter_by_time_now)
                H00 -> "00:00"
                H03 -> "03:00"
                H06 -> "06:00"
                H09 -> "09:00"
                H12 -> "12:00"
                H15 -> "15:00"
                H18 -> "18:00"
                H21 -> "21:00"
            }
        }
    }

    fun getSecondsForCurrentDay(): Long {
        val projDate = Calendar.getInstance()
        // For NOW, -1 / 3_600_000 truncates to 0, which gives today's midnight; H15 gives hour 15.
        projDate.set(Calendar.HOUR_OF_DAY, (value / 3_600_000).toInt())
        projDate.set(Calendar.MINUTE, 0)
        projDate.set(Calendar.SECOND, 0)
        projDate.set(Calendar.MILLISECOND, 0)
        return projDate.timeInMillis / 1000
    }

    fun getMillisForCurrentDay(): Long {
        val projDate = Calendar.getInstance()
        projDate.set(Calendar.HOUR_OF_DAY, 0)
        projDate.set(Calendar.MINUTE, 0)
        projDate.set(Calendar.SECOND, 0)
        projDate.set(Calendar.MILLISECOND, 0)
        return projDate.timeInMillis + (value)
    }
}
