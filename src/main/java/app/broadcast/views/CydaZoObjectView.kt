/*
 * Displays a single CydaZoObject message as an item row. setCydaZoObject shows the sub item, draws
 * the symbol bitmap, puts the message title in the subtitle and a creation-date line in the title,
 * while hide collapses the sub item with GONE.
 */
package app.broadcast.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.ProfileItemBinding
import app.extensions.show
import e9.SymbolImageCache
import app.analytics2.TimeFormatter as DateFormatter
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

class CydaZoObjectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ProfileItemBinding = ProfileItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun hide() {
        binding.subItem.root.visibility = View.GONE
    }

    fun setCydaZoObject(coveredMessage: CoveredMessage.CydaZoObject) {
        // The view is reused across messages, so a row hidden for an earlier message is shown again.
        binding.subItem.root.show()
        binding.iconView.setImageBitmap(SymbolImageCache.getBitmap(MilSymbol.get(coveredMessage.symbolId)))
        // Any tint left on the icon is cleared so the symbol bitmap draws in its own colors.
        binding.iconView.clearColorFilter()
        binding.subtitleText.setText(coveredMessage.title)
        // dateCreate is wrapped in a Joda DateTime, formatted by DateFormatter, and inserted into
        // the attached_object format string.
        binding.titleText.setText(getContext().getString(R.string.attached_object, DateFormatter.format(org.joda.time.DateTime(coveredMessage.dateCreate))))
    }
}
