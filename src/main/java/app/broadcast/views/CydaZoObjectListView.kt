/*
 * Displays a CydaZoObjectList message as a header row inside this RelativeLayout. hide collapses
 * the inner sub item, while setCydaZoObjectList shows it again, tints the icon with a theme color,
 * and writes a caption and a title built from the object count.
 */
package app.broadcast.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.ProfileHeaderBinding
import app.extensions.getThemeColor
import app.extensions.show
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

class CydaZoObjectListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the header's views become children of this layout.
     */
    private val binding: ProfileHeaderBinding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun hide() {
        binding.subItem.root.visibility = View.GONE
    }

    fun setCydaZoObjectList(coveredMessage: CoveredMessage.CydaZoObjectList) {
        // The view is reused across messages, so a row hidden for an earlier message is shown again.
        binding.subItem.root.show()
        binding.iconView.setColorFilter(getContext().getThemeColor(R.attr.m3_sys_color_dynamic_light_primary_container))
        binding.captionText.setText(getContext().getString(R.string.replied_message))
        // The list size fills the objects format string, so a message with three objects gets that
        // string formatted with 3.
        binding.titleText.setText(getContext().getString(R.string.objects, coveredMessage.objects.size))
    }
}
