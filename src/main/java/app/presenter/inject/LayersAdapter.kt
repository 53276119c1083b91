/*
 * Renders a RecyclerView list of map layers, backed by a Realm ordered collection, below a single
 * header row. Adapter position 0 is always the header, and each later position p shows layers[p -
 * 1], so the item count and every layer lookup are shifted by one. Layer rows sit in swipe-reveal
 * layouts, all registered with one SwipeRevealManager and keyed by the row position as a string.
 * Button taps go to optional ItemClickListener fields that callers install through the setters.
 * The presenter is consulted only to decide whether a layer is editable.
 */
package app.presenter.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.hide
import app.listener.ItemClickListener
import app.listener.ListAdapterBase
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.map.layers.LayersPresenter
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import io.realm.OrderedRealmCollection

/**
 * A null context leaves the header title empty and sets each layer's title and description to
 * null, because every string lookup goes through context?.
 */
class LayersAdapter(
    private val context: Context?,
    private val layers: OrderedRealmCollection<Layer>,
    private val presenter: LayersPresenter,
    private val currentUserId: String
) : ListAdapterBase<Layer, LayersAdapter.BaseLayerViewHolder>(layers, true) {

    /**
     * Each callback is optional, and a tap whose callback is null does nothing. The click lambdas
     * read these fields when the tap happens, not when the row binds, so setting a callback after
     * rows are bound still takes effect.
     */
    private var onLongClick: ItemClickListener<Layer>? = null
    private var onShareClick: ItemClickListener<Layer>? = null
    private var onEditClick: ItemClickListener<Layer>? = null
    private var onVisibilityOnClick: ItemClickListener<Layer>? = null
    private var onVisibilityOffClick: ItemClickListener<Layer>? = null
    private var onRemoveClick: ItemClickListener<Layer>? = null
    private var onInfoClick: ItemClickListener<Layer>? = null
    /**
     * Header callbacks carry no layer, and they are invoked with an empty lambda as their item
     * argument.
     */
    private var onHeaderAddClick: ItemClickListener<Any>? = null
    private var onHeaderRemoveClick: ItemClickListener<Any>? = null

    /**
     * This is configured once at construction, before any row binds. Every layer row registers its
     * swipe layout and content view here under its position string.
     */
    private val swipeState: SwipeRevealManager = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    /**
     * The view type codes are 0 for the header row and 1 for layer rows, and onCreateViewHolder
     * and onBindViewHolder dispatch on these same values.
     */
    private var headerViewType = 0
    private val layerViewType = 1

    fun setOnLongClick(action: ItemClickListener<Layer>?) {
        onLongClick = action
    }

    fun setOnShareClick(action: ItemClickListener<Layer>?) {
        onShareClick = action
    }

    fun setOnEditClick(action: ItemClickListener<Layer>?) {
        onEditClick = action
    }

    fun setOnVisibilityOnClick(action: ItemClickListener<Layer>?) {
        onVisibilityOnClick = action
    }

    fun setOnVisibilityOffClick(action: ItemClickListener<Layer>?) {
        onVisibilityOffClick = action
    }

    fun setOnRemoveClick(action: ItemClickListener<Layer>?) {
        onRemoveClick = action
    }

    fun setOnInfoClick(action: ItemClickListener<Layer>?) {
        onInfoClick = action
    }

    fun setOnHeaderAddClick(action: ItemClickListener<Any>?) {
        onHeaderAddClick = action
    }

    fun setOnHeaderRemoveClick(action: ItemClickListener<Any>?) {
        onHeaderRemoveClick = action
    }

    override fun getItemViewType(position: Int): Int =
        if (isHeaderPosition(position)) headerViewType else layerViewType

    // One extra row for the header
    override fun getItemCount(): Int = super.getItemCount() + 1

    /**
     * getItemViewType only ever returns the two known codes, so the throwing branch is reached
     * only by an unexpected type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLayerViewHolder =
        when (viewType) {
            layerViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_map_layer, parent, false)
                LayerViewHolder(view)
            }
            headerViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_layers_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }

    /**
     * Each cast matches the holder class that onCreateViewHolder built for the same view type.
     */
    override fun onBindViewHolder(holder: BaseLayerViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerViewType -> bindHeader(holder as HeaderViewHolder, position)
            layerViewType -> bindLayer(holder as LayerViewHolder, position)
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    // Adapter positions are shifted by one because of the header
    fun getLayerAt(position: Int): Layer = layers[position - 1]

    private fun isHeaderPosition(position: Int): Boolean = position == 0

    /**
     * The title is formatted with itemCount - 1, which is the number of layer rows. With three
     * layers itemCount is 4, so the string receives 3.
     */
    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        holder.getTitleView()?.let { view ->
            view.text = context?.getString(R.string.layers_title, itemCount - 1) ?: ""
        }
        holder.getAddView()?.setOnClickListener { _ ->
            onHeaderAddClick?.onItemClick(holder.itemView) {}
        }
        holder.getRemoveView()?.setOnClickListener {
            onHeaderRemoveClick?.onItemClick(holder.itemView) {}
        }
    }

    /**
     * Every view property is set again on each bind because holders are recycled. A view left
     * untouched here would keep the state of the layer it showed before.
     */
    private fun bindLayer(holder: LayerViewHolder, position: Int) {
        val layer = getLayerAt(position)

        // Swipe state is keyed by position string, so row 3 registers as "3". The content view and
        // its long-click listener are handed to the manager under that same key.
        swipeState.bindLayout(holder.getSwipeLayout(), position.toString())
        swipeState.bindView(
            position.toString(),
            holder.getContentView(),
            View.OnLongClickListener { launchLongClick(holder, layer) }
        )

        holder.getSwipeLayout()?.setVisibility(View.GONE)
        holder.getSwipeLayout()?.setVisibility(View.VISIBLE)

        // The visibility icon, hide button and edit button are first shown by default, then
        // narrowed below according to layer.visible.
        holder.getVisibilityIcon()?.setVisibility(View.VISIBLE)

        holder.getTitleView()?.text = context?.layerTitle(layer)
        holder.getDescriptionView()?.text = context?.layerDescription(layer)
        holder.getHideButton()?.setVisibility(View.VISIBLE)
        holder.getEditButton()?.setVisibility(View.VISIBLE)

        // The lock icon is hidden on every layer row.
        holder.getLockIcon()?.hide()

        // Visible layers show only the edit button, and its tap reports onVisibilityOnClick.
        // Hidden layers show the visibility icon and the hide button, and that tap reports
        // onVisibilityOffClick. Either way, the row's swipe layout is closed after the callback.
        if (layer.visible) {
            holder.getEditButton()?.setVisibility(View.VISIBLE)
            holder.getVisibilityIcon()?.setVisibility(View.GONE)
            holder.getHideButton()?.setVisibility(View.GONE)
            // The first tap replaces this listener with an empty one, so repeated taps fire the
            // callback only once until the row is bound again.
            holder.getEditButton()?.setOnClickListener { view ->
                holder.getEditButton()?.setOnClickListener {}
                onVisibilityOnClick?.onItemClick(holder.itemView, layer)
                swipeState.closeLayout(position.toString())
            }
        } else {
            holder.getVisibilityIcon()?.setVisibility(View.VISIBLE)
            holder.getHideButton()?.setVisibility(View.VISIBLE)
            holder.getEditButton()?.setVisibility(View.GONE)
            // This uses the same one-shot pattern as the edit button above.
            holder.getHideButton()?.setOnClickListener { view ->
                holder.getHideButton()?.setOnClickListener {}
                onVisibilityOffClick?.onItemClick(holder.itemView, layer)
                swipeState.closeLayout(position.toString())
            }
        }

        // Public layers get an icon chosen by their remote access state, and all other layers get
        // the private-layer icon.
        if (layer.isPublic()) {
            when (layer.state) {
                LayerRemoteAccessState.GRANTED ->
                    holder.getStateIcon()?.setImageResource(R.drawable.ic_account_check)
                LayerRemoteAccessState.REVOKED ->
                    holder.getStateIcon()?.setImageResource(R.drawable.ic_account_off)
                LayerRemoteAccessState.REMOVED ->
                    holder.getStateIcon()?.setImageResource(R.drawable.ic_account_minus)
            }
        } else {
            holder.getStateIcon()?.setImageResource(R.drawable.ic_map_layer_private)
        }

        // This chooses which access button shows. A layer of type "PRIVATE", or one the presenter
        // reports as editable, shows the request button wired to onEditClick. Because the type is
        // checked first, a "PRIVATE" layer never reaches isLayerEditable. Otherwise, a layer with
        // any granted access shows the public access button wired to onRemoveClick, and the rest
        // fall back to the request button. Each handler closes the swipe layout before calling
        // back.
        if (layer.type == "PRIVATE") {
            holder.getRequestButton()?.setVisibility(View.VISIBLE)
            holder.getPublicAccessButton()?.setVisibility(View.GONE)
            holder.getRequestButton()?.setOnClickListener { view ->
                swipeState.closeLayout(position.toString())
                onEditClick?.onItemClick(holder.itemView, layer)
            }
        } else if (presenter.isLayerEditable(layer.layerId)) {
            holder.getRequestButton()?.setVisibility(View.VISIBLE)
            holder.getPublicAccessButton()?.setVisibility(View.GONE)
            holder.getRequestButton()?.setOnClickListener { view ->
                swipeState.closeLayout(position.toString())
                onEditClick?.onItemClick(holder.itemView, layer)
            }
        } else if (layer.hasAnyGrantedAccess()) {
            holder.getRequestButton()?.setVisibility(View.GONE)
            holder.getPublicAccessButton()?.setVisibility(View.VISIBLE)
            holder.getPublicAccessButton()?.setOnClickListener { view ->
                swipeState.closeLayout(position.toString())
                onRemoveClick?.onItemClick(holder.itemView, layer)
            }
        } else {
            holder.getRequestButton()?.setVisibility(View.VISIBLE)
            holder.getPublicAccessButton()?.setVisibility(View.GONE)
            holder.getRequestButton()?.setOnClickListener { view ->
                swipeState.closeLayout(position.toString())
                onEditClick?.onItemClick(holder.itemView, layer)
            }
        }

        // Tapping the row content reports onInfoClick and leaves the swipe layout as it is. The
        // info button below instead closes the layout and reports onShareClick.
        holder.getContentView()?.setOnClickListener { view ->
            onInfoClick?.onItemClick(holder.itemView, layer)
        }

        holder.getInfoButton()?.setOnClickListener { view ->
            swipeState.closeLayout(position.toString())
            onShareClick?.onItemClick(holder.itemView, layer)
        }
    }

    /**
     * Returning true marks the long press as consumed, whether or not a callback is set.
     */
    private fun launchLongClick(holder: LayerViewHolder, layer: Layer): Boolean {
        onLongClick?.onItemClick(holder.itemView, layer)
        return true
    }

    /**
     * This common parent lets the adapter's single holder type cover both header and layer rows.
     */
    abstract class BaseLayerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HeaderViewHolder(
        view: View
    ) : BaseLayerViewHolder(view) {

        /**
         * Views are looked up once per holder. A missing id leaves the field null, and bindHeader
         * skips it through ?.
         */
        private var titleView: TextView? = view.findViewById(R.id.headerTitle)
        private var addView: View? = view.findViewById(R.id.layers_add_fab)
        private var removeView: View? = view.findViewById(R.id.layers_remove_fab)

        fun getTitleView(): TextView? {
            return titleView
        }

        fun getAddView(): View? {
            return addView
        }

        fun getRemoveView(): View? {
            return removeView
        }
    }

    class LayerViewHolder(
        view: View
    ) : BaseLayerViewHolder(view) {

        /**
         * The same one-time lookup applies here; bindLayer guards every getter result with ?.
         */
        private var titleView: TextView? = view.findViewById(R.id.layer_title)
        private var descriptionView: TextView? = view.findViewById(R.id.layer_description)
        private var visibilityIcon: ImageView? = view.findViewById(R.id.layer_visibility_icon)
        private var lockIcon: ImageView? = view.findViewById(R.id.layer_lock_icon)
        private var stateIcon: ImageView? = view.findViewById(R.id.layer_state_icon)
        private var contentView: View? = view.findViewById(R.id.content_view)
        private var swipeLayout: SwipeRevealLayout? = view.findViewById(R.id.layer_swipe_layout)
        private var editButton: View? = view.findViewById(R.id.layer_visibility_on_button)
        private var hideButton: View? = view.findViewById(R.id.layer_visibility_off_button)
        private var requestButton: View? = view.findViewById(R.id.layer_request_button)
        private var publicAccessButton: View? = view.findViewById(R.id.layer_public_access_button)
        private var infoButton: View? = view.findViewById(R.id.layer_info_button)

        fun getTitleView(): TextView? {
            return titleView
        }

        fun getDescriptionView(): TextView? {
            return descriptionView
        }

        fun getVisibilityIcon(): ImageView? {
            return visibilityIcon
        }

        fun getLockIcon(): ImageView? {
            return lockIcon
        }

        fun getStateIcon(): ImageView? {
            return stateIcon
        }

        fun getContentView(): View? {
            return contentView
        }

        fun getSwipeLayout(): SwipeRevealLayout? {
            return swipeLayout
        }

        fun getEditButton(): View? {
            return editButton
        }

        fun getHideButton(): View? {
            return hideButton
        }

        fun getRequestButton(): View? {
            return requestButton
        }

        fun getPublicAccessButton(): View? {
            return publicAccessButton
        }

        fun getInfoButton(): View? {
            return infoButton
        }
    }
}
