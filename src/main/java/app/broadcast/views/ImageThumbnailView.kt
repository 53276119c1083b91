/*
 * Loads an image from a path into a single image view with rounded corners, showing the same
 * gradient drawable both while loading and when the load fails.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ImageOnlyBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ImageOnlyBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImage(path: String) {

        // Glide.with(this) ties the request to this view's lifecycle; RoundedCorners takes its
        // radius of 20 in pixels.
        Glide.with(this)
            .load(path)
            .placeholder(R.drawable.background_gradient)
            .error(R.drawable.background_gradient)
            .apply(RequestOptions().transform(RoundedCorners(20)))
            .into(binding.imageView)
    }
}
