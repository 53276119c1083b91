package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.VideoPreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * A custom view that displays a transformed preview image.
 *
 * Images are loaded with Glide, with a placeholder shown while loading and on errors.
 */
class VideoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = VideoPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loads and displays the preview image from the specified path.
     *
     * @param path The path pointing to the source image
     */
    fun setPreview(path: String) {
        val options = RequestOptions()
            .transform(RoundedCorners(20))
        // The same drawable is shown while the image loads and when loading fails.
        // Glide.with(this) ties the request to this view's host lifecycle.
        Glide.with(this).load(path)
            .placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder)
            .apply(options)
            .into(binding.image)
    }
}
