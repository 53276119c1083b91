/*
 * Shows map layers in a RecyclerView by reusing the swipe chat item layout. The title and time
 * texts hold the layer's title and description, the mute icon marks hidden layers, and the avatar
 * image shows the remote access state. onCreateViewHolder inflates the binding, and
 * onBindViewHolder hands layers[position] to the holder. Taps on a row's content go to
 * clickListener together with that row's layer.
 */
package app.layers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwipeChatItemBinding
import app.extensions.getLayoutInflater
import app.extensions.hide
import app.extensions.show
import app.listener.ItemClickListener
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout

class LayerAdapter(private val context: Context) : RecyclerView.Adapter<LayerAdapter.LayerViewHolder>() {

    var clickListener: ItemClickListener<Layer>? = null
    /**
     * Assigning a new list does not notify the RecyclerView; the caller must trigger a refresh
     * afterwards for the rows to change.
     */
    var layers: List<Layer> = emptyList()

    override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        holder.bind(layers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayerViewHolder(
            SwipeChatItemBinding.inflate(context.getLayoutInflater(), parent, false)
        )

    override fun getItemCount(): Int = layers.size

    /**
     * The id is the row position, so it does not follow a layer when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class LayerViewHolder(binding: SwipeChatItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val contentView: View? = binding.contentLayout
        private val titleView: TextView? = binding.titleText
        private val subtitleView: TextView? = binding.timeText
        private val visibilityIcon: ImageView? = binding.muteIcon
        private val accessIcon: ImageView? = binding.avatarImage
        private val swipeLayout: SwipeRevealLayout? = binding.swipeLayout

        fun bind(layer: Layer) {
            titleView?.text = context.layerTitle(layer)
            subtitleView?.text = context.layerDescription(layer)

            // The icon appears only for layers that are not visible.
            if (layer.visible) {
                visibilityIcon?.hide()
            } else {
                visibilityIcon?.show()
            }

            // Public layers get an icon for their access state; every non-public layer gets the
            // grey cloud.
            if (layer.isPublic()) {
                when (layer.state) {
                    LayerRemoteAccessState.GRANTED -> accessIcon?.setImageResource(R.drawable.ic_cloud_done)
                    LayerRemoteAccessState.REVOKED -> accessIcon?.setImageResource(R.drawable.ic_sync_problem)
                    LayerRemoteAccessState.REMOVED -> accessIcon?.setImageResource(R.drawable.ic_delete_forever)
                }
            } else {
                accessIcon?.setImageResource(R.drawable.ic_cloud_gray)
            }

            swipeLayout?.setLockDrag(true)

            // The listener is set again on each bind, so a recycled holder reports the layer it
            // shows now and not an earlier one. clickListener is read at tap time, so a listener
            // set after binding still receives the tap.
            contentView?.setOnClickListener {
                clickListener?.invoke(contentView, layer)
            }
        }
    }
}
