/*
 * Shows a list of failed object entries under a single header row in a RecyclerView, each entry
 * displaying a styled text. setItems replaces the list and redraws everything. The adapter reports
 * one extra row, so the header sits at position 0 and data rows map to items[position - 1].
 * getItemViewType picks the view type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the holder back to its concrete type before binding.
 */
package com.gardavio.artos.milchat.flow.map.objects.cached

import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextRowBinding
import app.binding.TitleBarBinding
import app.extensions.getLayoutInflater
import com.gardavio.artos.milchat.R

class ObjectCachedErrorAdapter(private val context: Context) :
    RecyclerView.Adapter<ObjectCachedErrorAdapter.ObjectCachedErrorBaseViewHolder>() {

    private var items: List<ObjectCachedErrorItem> = emptyList()
    private var headerViewType = 0
    private val itemViewType = 1

    /**
     * Inflates a title bar for the header type and an image-text row for data rows. Any other type
     * throws, so only the two values returned by getItemViewType may reach here.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObjectCachedErrorBaseViewHolder {
        return when (viewType) {
            headerViewType -> {
                val binding = TitleBarBinding.inflate(context.getLayoutInflater(), parent, false)
                ObjectCachedErrorHeaderViewHolder(binding.root)
            }
            itemViewType -> {
                val binding = ImageTextRowBinding.inflate(context.getLayoutInflater(), parent, false)
                ObjectCachedErrorItemViewHolder(binding.root)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    override fun onBindViewHolder(
        holder: ObjectCachedErrorBaseViewHolder,
        position: Int
    ) {
        // Dispatches on the holder's own view type, which matches the type it was created for, so
        // the casts below hold.
        when (holder.itemViewType) {
            headerViewType -> {
                (holder as ObjectCachedErrorHeaderViewHolder).bind()
            }
            itemViewType -> {
                (holder as ObjectCachedErrorItemViewHolder).bind(items[position - 1])
            }
        }
    }

    /**
     * One more than the item count for the header, so an empty list still shows the header alone.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemId(position: Int): Long = position.toLong()

    // Position 0 is the header row
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }

    /**
     * Replaces the reference without copying and redraws every row, header included.
     */
    fun setItems(items: List<ObjectCachedErrorItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    data class ObjectCachedErrorItem(val layerInfo: Spanned)

    inner class ObjectCachedErrorItemViewHolder(view: View) :
        ObjectCachedErrorBaseViewHolder(view) {

        /**
         * The lookup is nullable, so a row layout without the message view binds to nothing and
         * does not throw.
         */
        private val messageView: TextView? by lazy { findMessageView(itemView) }

        fun bind(item: ObjectCachedErrorItem) {
            messageView?.text = item.layerInfo
        }

        private fun findMessageView(view: View): TextView? = view.findViewById(R.id.message_text_view)
    }

    inner class ObjectCachedErrorHeaderViewHolder(view: View) :
        ObjectCachedErrorBaseViewHolder(view) {

        private val headerTextView: TextView by lazy { findHeaderTextView(itemView) }

        fun bind() {
            // The header text is fixed and does not depend on how many items are listed.
            val text = context.getString(R.string.text_error_upload_some_objects)
            headerTextView.text = text
        }

        private fun findHeaderTextView(view: View): TextView = view.findViewById(R.id.title_text_view)
    }

    abstract class ObjectCachedErrorBaseViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view)
}
