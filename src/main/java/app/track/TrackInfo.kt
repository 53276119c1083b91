/*
 * Display data for one track; time and updateDate may be absent.
 */
package app.track

import org.joda.time.DateTime

data class TrackInfo(
    val trackId: Int,
    val title: String,
    val notes: String,
    val colorResId: Int,
    val distance: Float,
    val time: Long?,
    val createdDate: DateTime,
    val updateDate: DateTime?
)
