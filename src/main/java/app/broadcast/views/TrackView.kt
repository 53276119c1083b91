/*
 * Header row for a track: an icon that reflects whether recording is on, the track name, and a
 * nested status bar that is revealed on request.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HeaderBinding
import app.extensions.getThemeColor
import app.extensions.show

class TrackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = HeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun showRoot() {
        // statusBar is an included binding, so its root is what gets shown.
        binding.statusBar.root.show()
    }

    fun setTrackIcon(isTrackRecording: Boolean) {
        // Recording chooses dot_small_green and anything else chooses circle_check. Both are then
        // tinted with the theme's primary colour, and that tint replaces the drawable's own
        // colours.
        val icon = if (isTrackRecording)
            R.drawable.dot_small_green
        else
            R.drawable.circle_check

        binding.icon.setImageResource(icon)
        binding.icon.setColorFilter(context.getThemeColor(R.attr.themeColorPrimary))
    }

    fun setTrackName(title: String) {
        binding.label.text = title
    }
}
