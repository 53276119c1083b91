/*
 * Shows a link preview row for one link at a time. showPreview binds a cached preview at once, or
 * else hides the row and asks LinkPreviewFetchKit to fetch one, binding the result only if the
 * link is still current. All writes go through currentBinding, which is null while the view is
 * detached, so a result that arrives then changes nothing.
 */
package app.broadcast.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.HeaderRowBinding
import app.cache2.RoundedCornerTransformation
import app.chat3.LinkPreviewFetchKit
import app.config.PicassoHolder
import app.extensions.hide
import app.extensions.show
import com.gardavio.artos.milchat.R
import com.squareup.picasso.Picasso

class LinkPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: HeaderRowBinding = HeaderRowBinding.inflate(LayoutInflater.from(context), this, true)

    private var currentBinding: HeaderRowBinding? = binding

    private var currentLink: String? = null

    fun showPreview(previewLinkFetchKit: LinkPreviewFetchKit, link: String) {
        // If showPreview(A) is followed by showPreview(B) before A's fetch returns, A's callback
        // sees B here and is dropped.
        currentLink = link
        currentBinding = binding
        val result = previewLinkFetchKit.getCached(link)
        if (result != null) {
            bindPreview(result)
        } else {
            // Hidden so the previous link's content is not visible while this one loads.
            binding.root.hide()
            previewLinkFetchKit.fetch(link) { if (currentLink == link) bindPreview(it) }
        }
    }

    private fun bindPreview(preview: LinkPreviewFetchKit.LinkPreview) {
        currentBinding?.subtitleText?.text = preview.subtitle

        if (preview.title.isNullOrBlank()) {
            currentBinding?.titleText?.hide()
        } else {
            currentBinding?.titleText?.text = preview.title
            currentBinding?.titleText?.show()
        }

        currentBinding?.valueText?.text = preview.value

        // Only null or empty URLs hide the icon; when getPicasso returns null, the icon is shown
        // but no load starts.
        if (preview.imageUrl.isNullOrEmpty()) {
            currentBinding?.iconImage?.hide()
        } else {
            currentBinding?.iconImage?.let { iconImage ->
                iconImage.show()

                PicassoHolder.getPicasso()?.let { picasso ->
                    picasso.load(preview.imageUrl)
                        .priority(Picasso.Priority.HIGH)
                        .placeholder(R.drawable.ic_image)
                        .transform(RoundedCornerTransformation(40f))
                        .into(iconImage)
                }
            }
        }

        // The row is revealed last, after every field has been filled.
        currentBinding?.root?.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentBinding = binding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentBinding = null
    }
}
