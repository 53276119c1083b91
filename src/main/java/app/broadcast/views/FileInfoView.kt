package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.FileInfoBinding
import app.extensions.getThemeColor
import app.analytics2.formatFileSize
import app.cache2.FileUtils
import java.io.File
import java.util.Locale

/**
 * A custom view that displays file information with an icon, name, and size details.
 *
 * ## Display Components:
 * - **Title**: Formatted file size and type in uppercase (e.g., "1.2 MB JPG")
 * - **Subtitle**: The file name
 * - **Icon**: File icon tinted with a theme color
 */
class FileInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = FileInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows the file name and the uppercase size and type.
     *
     * @param name The display name of the file
     * @param size The size of the file in bytes
     * @param type The type (extension) of the file
     */
    @SuppressLint("SetTextI18n")
    private fun bindSizeAndType(name: String, size: Long, type: String) {
        binding.subtitleText.text = name
        // Locale.ROOT keeps the uppercasing the same on every device. Under a Turkish locale, for
        // example, "i" would otherwise become a dotted capital.
        val fileSize = formatFileSize(size).uppercase(Locale.ROOT)
        val uppercaseType = type.uppercase(Locale.ROOT)
        // The title reads like "1.2 MB JPG".
        binding.titleText.text = "$fileSize $uppercaseType"
    }

    /**
     * Binds file data directly to the view for display.
     *
     * Reads the size and extension from the file at the given path and tints the icon.
     *
     * @param path The path to the file
     * @param name The display name of the file
     */
    fun bindFile(path: String, name: String) {
        val file = File(path)
        // File.length() returns 0 for a missing or unreadable file, so such a path shows a zero
        // size.
        bindSizeAndType(name, file.length(), file.extension)
        binding.iconView.setColorFilter(context.getThemeColor(R.attr.colorOnSecondaryContainer))
    }
}
