/*
 * Displays map layers as rows with a title, a description, an icon based on sharing state and a
 * button that passes the row's layer to onVisibilityToggle. The adapter holds the current list and
 * an enabled flag. A full bind draws the whole row. A partial bind with a payload changes only the
 * row alpha or the show/hide button.
 */
package app.layers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageButtonRowBinding
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState

class LayerAdapter(
    private var layers: List<Layer>,
    private val onVisibilityToggle: (Layer) -> Unit
) : RecyclerView.Adapter<LayerAdapter.LayerViewHolder>() {

    /**
     * When false, every row's button is disabled and its views are dimmed to 0.3. Only setEnabled
     * changes this flag, and it rebinds all rows.
     */
    private var enabled = true

    companion object {
        private const val PAYLOAD_UPDATE_VISIBILITY = "VISIBLE_CHANGED"
    }

    fun getLayers(): List<Layer> = layers

    /**
     * A public layer gets an icon for its remote access state. Any other layer gets the plain
     * layer icon.
     */
    private fun Layer.iconResource() = if (isPublic()) when (state) {
        LayerRemoteAccessState.GRANTED -> R.drawable.ic_shared
        LayerRemoteAccessState.REMOVED -> R.drawable.ic_trash_filled
        LayerRemoteAccessState.REVOKED -> R.drawable.ic_link_broken
    } else R.drawable.ic_layer

    inner class LayerViewHolder(
        private val binding: ImageButtonRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(layer: Layer) {
            binding.title.text = binding.root.context.layerTitle(layer)
            binding.subtitle.text = binding.root.context.layerDescription(layer)

            binding.icon.setImageResource(layer.iconResource())

            refresh(layer)
            applyAlpha(binding, layer)

            binding.actionButton.isEnabled = enabled
            binding.actionButton.alpha = if (enabled) 1f else 0.3f

            binding.actionButton.setOnClickListener {
                // The flag is read when the click happens, so clicks are ignored as soon as the
                // adapter is disabled.
                if (enabled) {
                    onVisibilityToggle(layer)
                }
            }
        }

        fun setItemAlpha(alpha: Float) {
            binding.root.alpha = alpha
        }

        private fun setVisibleIcon(binding: ImageButtonRowBinding, visible: Boolean){
            // A visible layer shows the hide icon and label, and a hidden layer shows the show
            // icon and label.
            val id = if(visible) R.drawable.ic_hide else R.drawable.ic_show
            binding.actionButton.setImageResource(id)
            binding.actionButton.contentDescription = binding.root.context.getString(if (visible) R.string.action_hide_layer else R.string.action_show_layer)
        }

        private fun applyAlpha(binding: ImageButtonRowBinding, layer: Layer) {
            // Example: disabled gives 0.3 whatever the visibility, enabled and visible gives 1,
            // and enabled and hidden gives 0.5.
            val alpha = if(!enabled) 0.3f
            else if(layer.visible) 1f else 0.5f

            binding.subtitle.alpha = alpha
            binding.title.alpha = alpha
            binding.icon.alpha = alpha
        }

        /**
         * Updates only the toggle button and alpha; the title, subtitle, icon and click listener
         * stay as they are.
         */
        fun refresh(layer: Layer){
            setVisibleIcon(binding, layer.visible)
            applyAlpha(binding, layer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageButtonRowBinding.inflate(inflater, parent, false)
        return LayerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        holder.bind(layers[position])
    }

    // A Float payload carries a new item alpha; the visibility marker only refreshes the toggle state.
    override fun onBindViewHolder(holder: LayerViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is tested for a Float, but the visibility marker is found
        // anywhere in the merged payload list.
        val payload = payloads.firstOrNull()
        if (payload is Float) {
            holder.setItemAlpha(payloads.first() as Float)
        } else if (payloads.contains(PAYLOAD_UPDATE_VISIBILITY)) {
            holder.refresh(layers[position])
        } else {
            // An empty or unrecognised payload list falls back to the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setEnabled(enabled: Boolean){
        this.enabled = enabled
        notifyDataSetChanged()
    }

    fun updateAlpha(isVisible: Boolean) {
        // Every row gets a Float payload, 1.0 for true or 0.3 for false, which the payload bind
        // applies as the row alpha.
        val alpha = if (isVisible) 1.0f else 0.3f
        for (i in 0 until itemCount) {
            notifyItemChanged(i, alpha)
        }
    }

    fun updateLayer(position: Int, updatedLayer: Layer) {
        // The list is copied, so the list that was passed in is never modified. A position outside
        // the list throws IndexOutOfBoundsException.
        val list = layers.toMutableList()
        list[position] = updatedLayer
        layers = list
        notifyItemChanged(position, PAYLOAD_UPDATE_VISIBILITY)
    }

    fun setLayers(newList: List<Layer>) {
        layers = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = layers.size
}
