package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.analytics2.TimeFormatter
import app.binding.ItemRowBinding
import app.extensions.parseColor
import app.extensions.formatDistance
import app.extensions.hide
import app.extensions.show

/**
 * A custom view that displays a summary of a recorded GPS track.
 *
 * The view shows the track title, the distance, the total recording time
 * (hidden when it is zero), the recording date and an icon tinted with the track color.
 * An additional status container can be shown with [showContent].
 */
class TrackSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ItemRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Binds track summary data to the view for display.
     *
     * @param title The title of the recorded track
     * @param distance The total distance covered by the track
     * @param duration The total recording duration; the duration line is hidden when it is 0
     * @param timestamp The time when the track was recorded
     * @param color The color string used to tint the track icon
     */
    fun bindTrackSummary(
        title: String,
        distance: Float,
        duration: Long,
        timestamp: Long,
        color: String
    ) {
        binding.valueText.text = title
        // The distance is formatted with formatDistance and placed into the track_distance string.
        binding.subtitleText.text = context.getString(R.string.track_distance, context.formatDistance(distance))

        // Only exactly zero hides the line. Any other value, including a negative one, is shown.
        // show() is called explicitly so a view rebound after a zero duration shows the line
        // again.
        if (duration == 0L) {
            binding.trackTotalTime.hide()
        } else {
            binding.trackTotalTime.show()
            binding.trackTotalTime.text = context.getString(
                R.string.duration,
                TimeFormatter.formatDurationCompact(context, duration)
            )
        }

        binding.titleText.text = context.getString(
            R.string.recording_date,
            TimeFormatter.formatDateTime(timestamp)
        )

        // The color string is parsed on every bind, and the tint replaces any earlier one.
        binding.iconImage.setColorFilter(color.parseColor())
    }

    /**
     * Shows the status container.
     */
    fun showContent() {
        // No method of this view hides the status container again once it is shown.
        binding.status.root.show()
    }
}
