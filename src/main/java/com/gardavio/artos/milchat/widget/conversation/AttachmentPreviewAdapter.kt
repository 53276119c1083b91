/*
 * Binds a mutable list of image paths to preview items that load each image with Glide and carry a
 * delete button. The adapter and every holder share one list object. A delete tap removes its path
 * in place, tells the attached adapter which row went away, and reports the remaining paths
 * through onItemRemoved. replacePaths swaps in a whole new list and reports it through the same
 * callback.
 */
package com.gardavio.artos.milchat.widget.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gardavio.artos.milchat.R

/**
 * Deletions and replacePaths both change this list in place, so the caller's own list reference
 * sees every change.
 */
class AttachmentPreviewAdapter(
    private val imagePaths: MutableList<String>,
    private val onItemRemoved: (List<String>) -> Unit
) : RecyclerView.Adapter<AttachmentPreviewAdapter.AttachmentViewHolder>() {

    class AttachmentViewHolder(
        itemView: View,
        private val imagePaths: MutableList<String>,
        private val onItemRemoved: (List<String>) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.attachment_preview_image_view)!!
        private val deleteButton: ImageView = itemView.findViewById<ImageView>(R.id.attachment_preview_delete_button)!!

        fun bind(imagePath: String) {
            Glide.with(imageView)
                .load(imagePath)
                .placeholder(R.drawable.library_image)
                .error(R.drawable.library_image)
                .into(imageView)

            // adapterPosition can be NO_POSITION while the holder is being removed or laid out,
            // and the guard ignores such taps. Example: with paths [a, b, c], a tap on b gives pos
            // 1. The list becomes [a, c], row 1 is removed, and the callback receives a copy [a,
            // c].
            deleteButton.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    imagePaths.removeAt(pos)
                    (itemView.parent as? RecyclerView)?.adapter?.notifyItemRemoved(pos)
                    onItemRemoved(imagePaths.toList())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_attachment_preview, parent, false)
        return AttachmentViewHolder(view, imagePaths, onItemRemoved)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(imagePaths[position])
    }

    override fun getItemCount(): Int = imagePaths.size

    fun replacePaths(newPaths: List<String>) {
        imagePaths.clear()
        imagePaths.addAll(newPaths)
        notifyDataSetChanged()
        onItemRemoved(imagePaths) // javimo roditelju novo stanje
    }
}
