/*
 * Binds a list of Layer items to swipeable ListView rows. getView reuses rows through a
 * ViewHolder, fills title and description, and picks the visible or hidden panel. It sets an
 * access icon and either a remove or an owner panel. Every tap closes the row's swipe layout
 * through the shared swipe manager, then forwards the layer to one of six listeners set by the
 * caller. The presenter decides authorship, and setLayers supplies the data.
 */
package app.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.map.layers.search.LayerSearchPresenter
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import layers.layerDescription
import layers.layerTitle
import app.listener.ItemClickListener

/**
 * presenter is only used here to ask whether a layer's author is the current user.
 */
class LayerListAdapter(
    private val context: Context?,
    private var presenter: LayerSearchPresenter
) : BaseAdapter() {
    /**
     * Replaced whole by setLayers; getCount, getItem and getView all index into it.
     */
    private var layers: List<Layer> = emptyList()
    /**
     * One manager, shared by all rows, tracks swipe state by key and is set mutually exclusive
     * here.
     */
    private val swipeState = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    // region Listeners

    /** Нажатие на кнопку меню слоя */
    private var accessListener: ItemClickListener<Layer>? = null

    /** Нажатие на панель видимого слоя */
    private var showListener: ItemClickListener<Layer>? = null

    /** Долгое нажатие на кнопку меню слоя */
    private var longClickListener: ItemClickListener<Layer>? = null

    /** Нажатие на панель удаления приватного или собственного слоя */
    private var publicListener: ItemClickListener<Layer>? = null

    /** Нажатие на панель владельца чужого слоя */
    private var removeListener: ItemClickListener<Layer>? = null

    /** Нажатие на панель скрытого слоя */
    private var hideListener: ItemClickListener<Layer>? = null
    // endregion

    override fun getCount(): Int {
        return layers.size
    }

    /**
     * The id is the position, so it does not follow a layer when the list changes order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var itemView: View? = view
        // A new row is inflated and stores its ViewHolder in its tag; a recycled row gets its
        // holder back from the tag.
        if (view == null) {
            val inflater = LayoutInflater.from(parent.context)
            itemView = inflater?.inflate(R.layout.item_layer, parent, false)
            holder = ViewHolder(itemView)
            itemView?.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val layer = getItem(position)
        // Swipe state is keyed by position, so after setLayers a row's open state stays with the
        // position, not with the layer.
        val layerKey = position.toString()

        swipeState.bindLayout(holder.swipeLayout, layerKey)
        holder.bindLayer(layer)

        holder.titleView?.text = context?.let { layerTitle(it, layer) }
        holder.subtitleView?.text = context?.let { layerDescription(it, layer) }

        // Both branches set the visibility of every panel and the listener of the panel they show,
        // because a recycled row still carries the previous layer's settings.
        if (layer.visible) {
            holder.visibleIcon?.visibility = View.GONE
            holder.showPanel?.visibility = View.VISIBLE
            holder.hidePanel?.visibility = View.GONE
            // A panel click first closes this row's swipe layout, then calls its listener with the
            // row view and the layer.
            holder.showPanel?.setOnClickListener {
                swipeState.closeLayout(layerKey)
                showListener?.onItemClick(itemView, layer)
            }
        } else {
            holder.visibleIcon?.visibility = View.VISIBLE
            holder.hidePanel?.visibility = View.VISIBLE
            holder.showPanel?.visibility = View.GONE
            holder.hidePanel?.setOnClickListener {
                swipeState.closeLayout(layerKey)
                hideListener?.onItemClick(itemView, layer)
            }
        }

        // Only public layers get an icon from their access state; all other layers get the same
        // disabled icon.
        if (layer.isPublic) {
            when (layer.state) {
                LayerRemoteAccessState.GRANTED -> holder.accessIcon?.setImageResource(R.drawable.ic_action_done_white)
                LayerRemoteAccessState.REVOKED -> holder.accessIcon?.setImageResource(R.drawable.ic_action_clear_white)
                LayerRemoteAccessState.REMOVED -> holder.accessIcon?.setImageResource(R.drawable.ic_action_location_searching_white)
            }
        } else {
            holder.accessIcon?.setImageResource(R.drawable.ic_action_location_disabled_white)
        }

        // The remove panel appears for PRIVATE layers and for layers the current user wrote; other
        // layers show the owner panel. Both panels pass the menu button as the view, not the row.
        if (layer.type == "PRIVATE") {
            holder.removePanel?.visibility = View.VISIBLE
            holder.ownerPanel?.visibility = View.GONE
            holder.removePanel?.setOnClickListener {
                swipeState.closeLayout(layerKey)
                publicListener?.onItemClick(holder.menuButton, layer)
            }
        } else {
            if (presenter.isCurrentUser(layer.authorId)) {
                holder.removePanel?.visibility = View.VISIBLE
                holder.ownerPanel?.visibility = View.GONE
                holder.removePanel?.setOnClickListener {
                    swipeState.closeLayout(layerKey)
                    publicListener?.onItemClick(holder.menuButton, layer)
                }
            } else {
                holder.removePanel?.visibility = View.GONE
                holder.ownerPanel?.visibility = View.VISIBLE
                holder.ownerPanel?.setOnClickListener {
                    swipeState.closeLayout(layerKey)
                    removeListener?.onItemClick(holder.menuButton, layer)
                }
            }
        }

        // A tap closes the row and calls accessListener. A long press is wired separately through
        // the swipe manager's bindView to longClickListener.
        holder.menuButton?.setOnClickListener {
            swipeState.closeLayout(layerKey)
            accessListener?.onItemClick(holder.menuButton, layer)
        }

        swipeState.bindView(layerKey, holder.menuButton) {
            longClickListener?.onItemClick(holder.menuButton, layer)
            true
        }

        return itemView!!
    }

    override fun getItem(position: Int): Layer = layers[position]

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged for rows to redraw.
     */
    fun setLayers(layers: List<Layer>) {
        this.layers = layers
    }

    fun setAccessListener(listener: ItemClickListener<Layer>?) {
        accessListener = listener
    }

    fun setShowListener(listener: ItemClickListener<Layer>?) {
        showListener = listener
    }

    fun setLongClickListener(listener: ItemClickListener<Layer>?) {
        longClickListener = listener
    }

    fun setPublicListener(listener: ItemClickListener<Layer>?) {
        publicListener = listener
    }

    fun setRemoveListener(listener: ItemClickListener<Layer>?) {
        removeListener = listener
    }

    fun setHideListener(listener: ItemClickListener<Layer>?) {
        hideListener = listener
    }

    /**
     * Looks up the row's subviews once per inflated row. Every field is nullable because the view
     * and each lookup may be null.
     */
    private inner class ViewHolder(view: View?) {
        val titleView: TextView? = view?.findViewById(R.id.layerTitle)
        val subtitleView: TextView? = view?.findViewById<TextView>(R.id.layerDescription)
        val visibleIcon: ImageView? = view?.findViewById<ImageView>(R.id.visibleIcon)
        val accessIcon: ImageView? = view?.findViewById<ImageView>(R.id.accessIcon)
        val swipeLayout: SwipeRevealLayout? = view?.findViewById<SwipeRevealLayout>(R.id.swipeLayout)
        val showPanel: View? = view?.findViewById(R.id.showPanel)
        val hidePanel: View? = view?.findViewById(R.id.hidePanel)
        val removePanel: View? = view?.findViewById(R.id.removePanel)
        val ownerPanel: View? = view?.findViewById(R.id.ownerPanel)
        val menuButton: View? = view?.findViewById(R.id.layerListIcon)

        fun bindLayer(layer: Layer) {
        }
    }
}
