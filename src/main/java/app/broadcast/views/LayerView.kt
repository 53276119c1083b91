/*
 * Shows a layer name beside an icon tinted with the theme's primary colour.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding
import app.extensions.getThemeColor

class LayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLayerName(name: String) {
        // The tint is reapplied on every call from the theme attribute resolved against this
        // view's context.
        binding.image.setColorFilter(context.getThemeColor(R.attr.themeColorPrimary))
        binding.title.text = name
    }
}
