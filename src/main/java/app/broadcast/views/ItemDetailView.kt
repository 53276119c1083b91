/*
 * Shows a detail row with a name, a value and a score, tinting the icon with the theme's primary
 * colour each time details are set.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ValueRowBinding
import app.extensions.getThemeColor

class ItemDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ValueRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDetails(name: String, value: String?, score: Int) {
        binding.iconView.setColorFilter(context.getThemeColor(R.attr.themeColorPrimary))
        binding.detailText.text = name
        // A null or empty value shows "-", so the title is never left blank.
        if (value.isNullOrEmpty())
            binding.titleText.text = "-"
        else
            binding.titleText.text = value

        // The score is the format argument of vote_score; for example, 3 is substituted into that
        // string.
        binding.valueText.text = context.getString(R.string.vote_score, score)
    }
}
