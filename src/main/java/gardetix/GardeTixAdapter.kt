/*
 * Shows a list of layer changelog entries, one row each, with the presenter's user name and
 * avatar, the entry's date and a label picked by matching its stored actionType against
 * LayerActionInfo ordinals. Target create and delete entries fill one target's symbol, title and
 * coordinates, and target edit entries fill a before and after pair. Each bind first hides the
 * detail panels and drops the old click listener, because RecyclerView reuses holders across
 * positions. Clicking a target row toggles its detail panels through a flag captured by that
 * bind's listener. The coordinate formatter is fetched once, on first use, and shared by all rows.
 */
package gardetix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.TimeFormatter
import app.coordinate.CoordinateFormatter
import app.extensions.hide
import app.extensions.show
import app.geo.GeolocationPoint
import app.image.ImageLoader
import e9.SymbolImageCache
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog
import com.gardavio.artos.milchat.flow.map.layers.logs.GardeTixPresenter
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo

class GardeTixAdapter(
    private val changelogs: List<LocalLayerChangelog>,
    private val presenter: GardeTixPresenter
) : RecyclerView.Adapter<GardeTixAdapter.GardeTixViewHolder>() {

    /**
     * Evaluated on the first read of coordinateFormatter, so the app component is only touched
     * once a target row binds; later rows reuse the same instance.
     */
    private val coordinateFormatterLazy = lazy { loadCoordinateFormatter() }

    private val coordinateFormatter: CoordinateFormatter
        get() = coordinateFormatterLazy.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GardeTixViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_logs, parent, false)
        return GardeTixViewHolder(view)
    }

    override fun getItemCount(): Int {
        return changelogs.size
    }

    /**
     * The hides and the listener reset must come before the branches below, so a reused holder
     * that last showed an expanded target row starts collapsed and non-clickable.
     */
    override fun onBindViewHolder(holder: GardeTixViewHolder, position: Int) {
        val item = getChangelogAt(position)

        holder.firstDetailsPanel?.hide()
        holder.headerPanel?.hide()
        holder.secondDetailsPanel?.hide()
        holder.fourthDetailsPanel?.hide()
        holder.thirdDetailsPanel?.hide()
        holder.itemView.setOnClickListener(null)

        holder.headerView?.text = presenter.getUserName()

        // The !! requires the layout to contain icon_imageview; without it this throws
        // NullPointerException on every bind.
        ImageLoader.loadUserAvatarForced(
            holder.itemView.context,
            presenter.getUserAvatar(),
            holder.iconView!!,
            R.drawable.ic_profile_small)

        holder.dateView?.text = TimeFormatter.formatDateTimeText(item.date)

        // actionType holds an enum ordinal as an Int, e.g. the value of TARGET_EDIT.ordinal
        // selects the last branch. A value matching no ordinal sets no label and binds no target.
        if (item.actionType == LayerActionInfo.LAYER_IMPORTED.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_layer_imported)
        } else if (item.actionType == LayerActionInfo.LAYER_CREATE.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_layer_created)
        } else if (item.actionType == LayerActionInfo.LAYER_EDIT.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_layer_modified)
        } else if (item.actionType == LayerActionInfo.TARGET_CREATE.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_target_created)

            bindCydaZoTarget(holder, item)
        } else if (item.actionType == LayerActionInfo.TARGET_DELETE.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_target_deleted)

            bindCydaZoTarget(holder, item)
        } else if (item.actionType == LayerActionInfo.TARGET_EDIT.ordinal) {
            holder.actionTypeView?.text = holder.itemView.context.getString(R.string.action_target_changed)

            bindTargetChange(holder, item)
        }
    }

    /**
     * getTargetChange yields a pair whose first is the target before the edit and second the
     * target after; either side may be null, and only non-null sides are written to the first or
     * second set of views.
     */
    private fun bindTargetChange(holder: GardeTixViewHolder, changelog: LocalLayerChangelog) {
        val change = changelog.getTargetChange()

        if (change != null) {
            val startTarget = change.first
            val endTarget = change.second

            // Local to this bind and captured by the click lambda, so each row keeps its own
            // toggle state, reset to false whenever the row is bound again.
            var expanded = false

            startTarget?.let {
                holder.symbolImage?.setImageBitmap(SymbolImageCache.getBitmap(it.milSymbol))
                holder.titleView?.text = it.title
                holder.coordinatesView?.text = coordinateFormatter.formatCurrent(
                    GeolocationPoint(it.location.latitude, it.location.longitude)
                )
            }

            endTarget?.let {
                holder.secondSymbolImage?.setImageBitmap(SymbolImageCache.getBitmap(it.milSymbol))
                holder.secondTitleView?.text = it.title
                holder.secondCoordinatesView?.text = coordinateFormatter.formatCurrent(
                    GeolocationPoint(it.location.latitude, it.location.longitude)
                )
            }

            // Each click toggles between showing all detail panels and hiding the first one
            holder.itemView.setOnClickListener {
                // Traced from false: the first click shows all four panels, the second hides only
                // the first panel, the third shows all four again.
                val state = expanded

                expanded = state.not()

                if (state.not()) {
                    holder.firstDetailsPanel?.show()
                    holder.secondDetailsPanel?.show()
                    holder.thirdDetailsPanel?.show()
                    holder.fourthDetailsPanel?.show()
                } else {
                    holder.firstDetailsPanel?.hide()
                }
            }
        }
    }

    /**
     * Used for create and delete entries; it shows the real symbol over the placeholder and
     * formats coordinates with formatWithName, where target edits use formatCurrent.
     */
    private fun bindCydaZoTarget(holder: GardeTixViewHolder, changelog: LocalLayerChangelog) {
        val cydaZoTarget = changelog.getCydaZoTarget()

        if (cydaZoTarget != null) {
            var expanded = false
            holder.symbolImage?.show()
            holder.symbolPlaceholder?.hide()
            holder.symbolImage?.setImageBitmap(SymbolImageCache.getBitmap(cydaZoTarget.milSymbol))
            holder.titleView?.text = cydaZoTarget.title
            holder.coordinatesView?.text = coordinateFormatter.formatWithName(
                GeolocationPoint(cydaZoTarget.location.latitude, cydaZoTarget.location.longitude))

            // Here visibility is set directly: the first click makes the first and second panels
            // VISIBLE, the next sets only the first to GONE.
            holder.itemView.setOnClickListener {
                val state = expanded

                expanded = state.not()

                if (state.not()) {
                    holder.firstDetailsPanel?.visibility = View.VISIBLE
                    holder.secondDetailsPanel?.visibility = View.VISIBLE
                } else {
                    holder.firstDetailsPanel?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * RecyclerView only asks for positions below getItemCount, so the lookup stays inside the
     * list; any other index throws IndexOutOfBoundsException.
     */
    private fun getChangelogAt(position: Int) = changelogs.get(position)

    /**
     * Each view is looked up once, when the holder is built, through the default argument values;
     * the types are nullable, so an id missing from the layout yields null and the ?. calls skip
     * that view.
     */
    inner class GardeTixViewHolder(
        val view: View,
        val dateView: TextView? = view.findViewById(R.id.log_date),
        val actionTypeView: TextView? = view.findViewById(R.id.log_action_type),
        val firstDetailsPanel: View? = view.findViewById(R.id.primary_details_panel),
        val headerPanel: View? = view.findViewById(R.id.header_panel),
        val secondDetailsPanel: View? = view.findViewById(R.id.secondary_details_panel),
        val fourthDetailsPanel: View? = view.findViewById(R.id.detail_bottom_panel),
        val thirdDetailsPanel: View? = view.findViewById(R.id.detail_panel_user),
        val iconView: ImageView? = view.findViewById(R.id.icon_imageview),
        val headerView: TextView? = view.findViewById(R.id.user_name_text_view),
        val symbolImage: ImageView? = view.findViewById(R.id.cydazo_target_symbol),
        val symbolPlaceholder: ImageView? = view.findViewById(R.id.ft_symbol_placeholder),
        val titleView: TextView? = view.findViewById(R.id.cydazo_target_title),
        val coordinatesView: TextView? = view.findViewById(R.id.log_coordinates),
        val secondSymbolImage: ImageView? = view.findViewById(R.id.target_action_2_symbol),
        val secondTitleView: TextView? = view.findViewById(R.id.log_target_action_2_title),
        val secondCoordinatesView: TextView? = view.findViewById(R.id.log_target_action_2_coordinates)) : RecyclerView.ViewHolder(view)

    companion object {

        // Reads ChatApp.appComponent, which must already be set when the first target row binds.
        private fun loadCoordinateFormatter() = ChatApp.appComponent.messageStore
    }
}
