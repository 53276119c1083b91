/*
 * Shows up to four image thumbnails in a grid inside a rounded, flat, transparent card. setImages
 * derives the span count and orientation from how many images are shown, adds the spacing
 * decoration once, and installs a fresh ImageAdapter on each call. The adapter loads each path
 * with Glide and gives fixed tall and short sizes only in the three-image layout. It also puts a
 * "+N" overlay on the last cell when more than four paths were passed, and reports taps as the
 * cell's adapter position.
 */
package app.broadcast.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.RecyclerBinding
import app.extensions.dp
import app.extensions.hide
import app.extensions.show
import com.bumptech.glide.Glide
import com.gardavio.artos.milchat.R

/**
 * Image Grid View Custom View
 */
class ImageGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding: RecyclerBinding

    private var onImageClick: ((Int) -> Unit)? = null

    init {
        binding = RecyclerBinding.inflate(LayoutInflater.from(context), this, true)
        // The corner radius is 6dp, and an elevation of 0 with background color 0, which is fully
        // transparent in ARGB, leaves only the clipped rounded shape.
        setRadius(6.dp.toFloat())
        setCardElevation(0f)
        setCardBackgroundColor(0)
    }

    fun setImages(
        imagePaths: List<String>,
        onImageClick: ((Int) -> Unit)
    ) {
        this.onImageClick = onImageClick

        // Limit to 4 items max
        val limitedImages = imagePaths.take(4)
        // One or two images lay out vertically, three or four horizontally, and only a single
        // image gets one span. With three images the grid is horizontal with two spans, so the
        // spans are rows: item 0 spans both rows as a tall column, and items 1 and 2 stack in the
        // next column.
        val isVertical = limitedImages.size <= 2
        val spanCount = if (limitedImages.size == 1) 1 else 2

        // Set layout manager based on image count
        val layoutManager = createLayoutManager(spanCount, isVertical, limitedImages.size)
        binding.list.layoutManager = layoutManager

        // Add spacing decoration only once (check if already added)
        val spacing = (2 * context.resources.displayMetrics.density).toInt()
        // Checked so that repeated setImages calls do not stack decorations; the spacing from the
        // first call stays in effect.
        if (binding.list.itemDecorationCount == 0) {
            binding.list.addItemDecoration(SpacingDecoration(spacing))
        }

        // Create adapter with images
        val adapter = ImageAdapter(limitedImages, imagePaths.size, onImageClick)
        binding.list.adapter = adapter
    }

    private fun createLayoutManager(
        spanCount: Int,
        isVertical: Boolean,
        itemCount: Int
    ): GridLayoutManager {
        val orientation = if (isVertical) {
            LinearLayoutManager.VERTICAL
        } else {
            LinearLayoutManager.HORIZONTAL
        }

        return GridLayoutManager(
            context,
            spanCount,
            orientation,
            false
        ).apply {
            // Adjust span sizes based on number of items
            spanSizeLookup = ImageGridSpanSizeLookup(itemCount, spanCount)
        }
    }

    private class SpacingDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Halving uses integer division, so a spacing of 5 gives 2 px per side and adjacent
            // cells sit 4 px apart.
            val halfSpacing = spacing / 2
            outRect.left = halfSpacing
            outRect.right = halfSpacing
            outRect.top = halfSpacing
            outRect.bottom = halfSpacing
        }
    }

    private class ImageGridSpanSizeLookup(
        private val count: Int,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Only the three-item layout spans; with one, two or four items every cell takes a single
         * span.
         */
        override fun getSpanSize(position: Int): Int {
            // First item spans all spans for 3 items
            return if (position == 0 && count == 3) spanCount else 1
        }
    }

    private class ImageAdapter(
        private val images: List<String>,
        private val totalCount: Int,
        private val onImageClick: ((Int) -> Unit)
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        class ImageViewHolder(
            private val binding: CardItemBinding,
            onClick: (Int) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                // This listener reads the position at click time, but onBindViewHolder replaces it
                // with one that uses the position captured at bind time.
                binding.root.setOnClickListener {
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        onClick(pos)
                    }
                }
            }

            companion object {
                /**
                 * Two short cells stacked at 65dp each match the tall cell's 130dp height, which
                 * fits the three-image column layout.
                 */
                private val TALL_HEIGHT = 130.dp
                private val TALL_WIDTH = 138.dp
                private val SHORT_WIDTH = 64.dp
                private val SHORT_HEIGHT = TALL_HEIGHT / 2
            }

            private fun applySize(position: Int) {
                // Existing layout params are reused with only width and height changed;
                // wrap-content params are created if the view has none yet.
                val lp = (binding.root.layoutParams ?: RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )).apply {
                    if (position == 0) {
                        height = TALL_HEIGHT
                        width = TALL_WIDTH
                    } else {
                        height = SHORT_HEIGHT
                        width = SHORT_WIDTH
                    }
                }
                binding.root.layoutParams = lp
            }

            fun bind(
                imagePath: String,
                isLast: Boolean,
                totalCount: Int,
                position: Int,
                count: Int
            ) {
                // Fixed sizes are applied only for three images; other counts keep the sizes from
                // the inflated layout.
                if (count == 3) {
                    applySize(position)
                }

                // Load image using Glide
                Glide.with(binding.root)
                    .load(imagePath)
                    .placeholder(R.drawable.ic_image)
                    .error(R.drawable.ic_image)
                    .into(binding.thumbnail)

                // Show overlay with remaining count if this is the last item
                if (isLast && totalCount > 0) {
                    binding.imageCountOverlay.show()
                    binding.imageCountOverlay.text = "+$totalCount"
                } else {
                    binding.imageCountOverlay.hide()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardItemBinding.inflate(inflater, parent, false)
            return ImageViewHolder(binding, onImageClick)
        }

        override fun onBindViewHolder(
            holder: ImageViewHolder,
            position: Int
        ) {
            val imagePath = images[position]
            val isLast = position == images.size - 1
            val remainingCount = totalCount - images.size

            holder.bind(
                imagePath,
                isLast && remainingCount > 0,
                remainingCount,
                position,
                images.size
            )

            // Set click listener
            holder.itemView.setOnClickListener {
                onImageClick(position)
            }
        }

        override fun getItemCount(): Int = images.size
    }
}
