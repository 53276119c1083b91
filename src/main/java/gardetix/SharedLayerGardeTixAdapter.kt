/*
 * Shows a list of layer change-log entries in a RecyclerView, one row per entry, each built from a
 * shared row layout. On each bind, every collapsible section is hidden again and the initiator,
 * avatar and date are filled in. The entry's action type then picks the action text, and for user
 * or target actions a helper fills in the member or target section. These helpers attach a click
 * listener that flips a flag owned by that bind, which expands or collapses the details area.
 * Member names come from the presenter, and coordinates come from a formatter fetched from the
 * application component the first time it is needed.
 */
package gardetix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.flow.map.layers.logs.GardeTixPresenter
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import app.coordinate.CoordinateFormatter
import app.geo.GeolocationPoint
import app.image.ImageLoader
import kotlin.jvm.internal.Ref
import e9.SymbolImageCache
import app.analytics2.TimeFormatter

class SharedLayerGardeTixAdapter : RecyclerView.Adapter<SharedLayerGardeTixAdapter.LogViewHolder> {
    // Resolved from the application on first use
    private val coordinateFormatter: CoordinateFormatter by lazy { createCoordinateFormatter() }

    /**
     * Used for string resources and avatar loading, separate from the inflating parent's context.
     */
    private val context: Context

    /**
     * Indexed directly by adapter position, so its size is the row count and its order is the
     * display order.
     */
    private var changeLogs: List<LayerChangeLog>

    /**
     * Supplies display names for member ids, both the initiator of each entry and the affected
     * layer member.
     */
    private var presenter: GardeTixPresenter

    constructor(
        context: Context,
        changelogList: List<LayerChangeLog>,
        presenter: GardeTixPresenter
    ) {
        this.context = context
        this.changeLogs = changelogList
        this.presenter = presenter
    }

    /**
     * Runs only on the first access of the lazy property, so ChatApp.appComponent must be set up
     * before the first row that formats coordinates is bound.
     */
    private fun createCoordinateFormatter(): CoordinateFormatter {
        return ChatApp.appComponent.messageStore
    }

    private fun getChangeLog(position: Int): LayerChangeLog {
        return changeLogs.get(position)
    }

    /**
     * Fills the old target into the main target views and the new target into the changed views,
     * so one row shows both the before and after state of an edit.
     */
    private fun bindTargetEdit(holder: SharedLayerGardeTixAdapter.LogViewHolder, log: LayerChangeLog) {
        var targetChange: Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>? = null
        // The null check assigns the pair through also, so the not-null assertions below rely on
        // this branch having been taken. A log without a pair gets no target views and keeps the
        // listener set in onBindViewHolder.
        if (log.targetChange.also({ targetChange = it }) != null) {
            val oldTarget: CoordinatorTargetDto? = targetChange!!.first
            val newTarget: CoordinatorTargetDto? = targetChange!!.second

            // A fresh box starts false on every bind, so a recycled row always begins collapsed
            // and needs one click to expand. The box is captured by the click lambda so the state
            // survives between clicks.
            val expandFlag: Ref.BooleanRef = Ref.BooleanRef()
            // Either side of the pair may be null. A missing side leaves its views untouched by
            // this method.
            if (oldTarget != null) {
                holder.targetImage?.setVisibility(View.VISIBLE)
                holder.targetSyncIcon?.setVisibility(View.GONE)
                holder.targetImage?.setImageBitmap(
                    SymbolImageCache.getBitmap(
                        MilSymbol.get(
                            oldTarget.symbolId
                        )
                    )
                )
                holder.targetName?.setText(oldTarget.name)
                holder.targetCoords?.setText(
                    coordinateFormatter.formatCurrent(
                        GeolocationPoint(
                            oldTarget.lat, oldTarget.lon
                        )
                    )
                )
            }

            if (newTarget != null) {
                holder.changedImage?.setImageBitmap(
                    SymbolImageCache.getBitmap(
                        MilSymbol.get(
                            newTarget.symbolId
                        )
                    )
                )
                holder.changedName?.setText(newTarget.name)
                holder.changedCoords?.setText(
                    coordinateFormatter.formatCurrent(
                        GeolocationPoint(
                            newTarget.lat, newTarget.lon
                        )
                    )
                )
            }
            // Replaces the listener set in onBindViewHolder, so only target-edit rows get this
            // four-section toggle.
            holder.rowContainer?.setOnClickListener(
                View.OnClickListener { v: View? ->
                    toggleTargetDetails(expandFlag, holder, v)
                })
        }
    }

    // Each click flips the row between expanded and collapsed
    private fun toggleTargetDetails(expandFlag: Ref.BooleanRef, holder: SharedLayerGardeTixAdapter.LogViewHolder, v: View?) {
        // Example: the flag starts false, the first click makes it true and shows all four
        // sections, and the second click makes it false again.
        expandFlag.element = !expandFlag.element

        if (expandFlag.element) {
            holder.detailsContainer?.setVisibility(View.VISIBLE)
            holder.targetDetailsContainer?.setVisibility(View.VISIBLE)
            holder.memberContainer?.setVisibility(View.VISIBLE)
            holder.targetExtraContainer?.setVisibility(View.VISIBLE)
        } else {
            // Collapsing hides only the outer container. The inner sections stay VISIBLE but are
            // not drawn while their parent is GONE, and the next bind hides them again.
            holder.detailsContainer?.setVisibility(View.GONE)
        }
    }

    /**
     * Serves the create, delete and sync target actions. It shows the current target when the log
     * carries one, or the removed-target state otherwise. Both branches install the same
     * two-section toggle.
     */
    private fun bindTarget(holder: SharedLayerGardeTixAdapter.LogViewHolder, log: LayerChangeLog) {
        val actualTarget: CoordinatorTargetDto? = log.coordinatorTargetDto
        if (actualTarget != null) {
            val detailsVisible: Ref.BooleanRef = Ref.BooleanRef()

            // Shows the symbol and hides the sync icon explicitly, because a recycled row may
            // still hold the removed-target state from an earlier bind.
            holder.targetImage?.setVisibility(View.VISIBLE)
            holder.targetSyncIcon?.setVisibility(View.GONE)
            holder.targetImage?.setImageBitmap(
                SymbolImageCache.getBitmap(
                    MilSymbol.get(
                        actualTarget.symbolId
                    )
                )
            )
            holder.targetName?.setText(actualTarget.name)
            holder.targetCoords?.setText(
                coordinateFormatter.formatCurrent(
                    GeolocationPoint(
                        actualTarget.lat, actualTarget.lon
                    )
                )
            )

            holder.rowContainer?.setOnClickListener(
                View.OnClickListener { v: View? ->
                    toggleTargetRemovedDetails(detailsVisible, holder, v)
                })
        } else {
            // A removed target shows the sync icon and a placeholder name, and clears its
            // coordinates; it still toggles the same details.
            val detailsVisible: Ref.BooleanRef = Ref.BooleanRef()
            holder.targetImage?.setVisibility(View.GONE)
            holder.targetSyncIcon?.setVisibility(View.VISIBLE)
            holder.targetName?.setText(context.getString(R.string.target_has_been_removed))
            holder.targetCoords?.setText("")
            holder.rowContainer?.setOnClickListener(
                View.OnClickListener { v: View? ->
                    toggleTargetRemovedDetails(
                        detailsVisible, holder, v
                    )
                })
        }
    }

    /**
     * Same flip pattern as toggleTargetDetails, but it reveals only the outer details and target
     * details, leaving the member and extra sections hidden.
     */
    private fun toggleTargetRemovedDetails(detailsVisible: Ref.BooleanRef, holder: SharedLayerGardeTixAdapter.LogViewHolder, v: View?) {
        detailsVisible.element = !detailsVisible.element

        if (detailsVisible.element) {
            holder.detailsContainer?.setVisibility(View.VISIBLE)
            holder.targetDetailsContainer?.setVisibility(View.VISIBLE)
        } else {
            holder.detailsContainer?.setVisibility(View.GONE)
        }
    }

    /**
     * Fills in the member whose access changed. A log with no member leaves the member views as
     * they were and keeps the listener from onBindViewHolder.
     */
    private fun bindUserChange(holder: SharedLayerGardeTixAdapter.LogViewHolder, log: LayerChangeLog) {
        var layerMember: LayerMember? = log.layerMember
        if (layerMember != null) {
            val detailsVisibleAuthority: Ref.BooleanRef = Ref.BooleanRef()

            ImageLoader.loadUserAvatarForced(
                context, layerMember.id, holder.memberImage, R.drawable.logo_milchat
            )
            holder.memberName?.setText(presenter.getMemberName(layerMember.id))

            // When the initiator acted on themselves, this overwrites the action text the caller
            // set just before. No toggle is attached, so the row stays non-expandable.
            if (log.initiatorId == layerMember.id) {
                holder.actionText?.setText(context.getString(R.string.visibility_changed_himself))
            } else {
                // Only changes made to another member get the expandable authority section.
                holder.rowContainer?.setOnClickListener(
                    View.OnClickListener { v: View? ->
                        this.toggleUserDetails(detailsVisibleAuthority, holder, v)
                    })
            }
        }
    }

    /**
     * Reveals the outer details together with the authority section. Collapsing again hides just
     * the outer container.
     */
    private fun toggleUserDetails(detailsVisibleAuthority: Ref.BooleanRef, holder: SharedLayerGardeTixAdapter.LogViewHolder, v: View?) {
        detailsVisibleAuthority.element = !detailsVisibleAuthority.element

        if (detailsVisibleAuthority.element) {
            holder.detailsContainer?.setVisibility(View.VISIBLE)
            holder.authorityContainer?.setVisibility(View.VISIBLE)
        } else {
            holder.detailsContainer?.setVisibility(View.GONE)
        }
    }

    /**
     * Installed on every bind so that a recycled row drops any toggle listener left over from its
     * previous entry.
     */
    private fun onNoOpClick(view: View?) {
    }

    /**
     * Ids follow the position rather than the entry, so the first row is always 0, whatever log it
     * shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return changeLogs.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SharedLayerGardeTixAdapter.LogViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        var view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layer_log, parent, false)
        var holder: SharedLayerGardeTixAdapter.LogViewHolder = LogViewHolder(view)

        return holder
    }

    /**
     * Order matters here: the reset and the default listener come first, then the action branch,
     * and the helpers last, because the helpers may override both the text and the listener.
     */
    override fun onBindViewHolder(logView: SharedLayerGardeTixAdapter.LogViewHolder, position: Int) {
        var log: LayerChangeLog = getChangeLog(position)

        // Holders are reused across positions, so any section left expanded by an earlier entry is
        // hidden before this entry is filled in.
        logView.detailsContainer?.setVisibility(View.GONE)
        logView.authorityContainer?.setVisibility(View.GONE)
        logView.targetDetailsContainer?.setVisibility(View.GONE)
        logView.targetExtraContainer?.setVisibility(View.GONE)
        logView.memberContainer?.setVisibility(View.GONE)

        // The initiator's avatar goes into symbolImage, the row's leading image, with the app
        // drawable as the placeholder.
        logView.initiatorText?.setText(presenter.getMemberName(log.initiatorId))
        ImageLoader.loadUserAvatarForced(
            context, log.initiatorId, logView.symbolImage, R.drawable.logo_milchat
        )
        logView.dateText?.setText(TimeFormatter.formatDateTimeText(log.date))

        // Default click handler that does nothing. Action branches without a helper, such as the
        // layer actions, keep it.
        logView.rowContainer?.setOnClickListener(View.OnClickListener { v: View? ->
            this.onNoOpClick(
                v
            )
        })

        // Enum valueOf throws IllegalArgumentException when actionType matches no constant name,
        // so an unknown stored action fails the bind.
        val infoType: LayerActionInfo = LayerActionInfo.valueOf(log.actionType)
        when (infoType) {
            LayerActionInfo.LAYER_CREATE -> logView.actionText?.setText(
                context.getString(R.string.layer_created)
            )

            LayerActionInfo.LAYER_EDIT -> logView.actionText?.setText(context.getString(R.string.layer_edited))

            LayerActionInfo.LAYER_IMPORTED -> logView.actionText?.setText(
                context.getString(R.string.layer_imported)
            )

            LayerActionInfo.LAYER_DELETE -> logView.actionText?.setText(context.getString(R.string.layer_deleted))

            // The three user actions share bindUserChange and differ only in the text set first.
            LayerActionInfo.USER_ADDED -> {
                logView.actionText?.setText(context.getString(R.string.layer_user_granted))
                bindUserChange(logView, log)
            }

            LayerActionInfo.USER_CHANGED_AUTHORITY -> {
                logView.actionText?.setText(
                    context.getString(R.string.layer_user_changed_authority)
                )
                bindUserChange(logView, log)
            }

            LayerActionInfo.USER_DELETED -> {
                logView.actionText?.setText(context.getString(R.string.layer_user_revoked))
                bindUserChange(logView, log)
            }

            // Create, delete and sync all show a single target through bindTarget, while an edit
            // uses bindTargetEdit to show the old and new values side by side.
            LayerActionInfo.TARGET_CREATE -> {
                logView.actionText?.setText(context.getString(R.string.layer_target_created))
                bindTarget(logView, log)
            }

            LayerActionInfo.TARGET_EDIT -> {
                logView.actionText?.setText(context.getString(R.string.layer_target_edited))
                bindTargetEdit(logView, log)
            }

            LayerActionInfo.TARGET_DELETE -> {
                logView.actionText?.setText(context.getString(R.string.layer_target_deleted))
                bindTarget(logView, log)
            }

            LayerActionInfo.TARGET_SYNC -> {
                logView.actionText?.setText(context.getString(R.string.layer_target_synced))
                bindTarget(logView, log)
            }
        }
    }

    /**
     * Looks up every row view once at creation. Each field is nullable and accessed with ?., so a
     * view whose id is not found is simply skipped during binding.
     */
    class LogViewHolder : RecyclerView.ViewHolder {
        val rowContainer: View?

        private var headerText: TextView?

        val symbolImage: ImageView?

        val initiatorText: TextView?

        val actionText: TextView?

        val dateText: TextView?

        val detailsContainer: View?

        val authorityContainer: View?

        val memberImage: ImageView?

        val memberName: TextView?

        val targetDetailsContainer: View?

        val targetImage: ImageView?

        val targetSyncIcon: ImageView?

        val targetName: TextView?

        val targetCoords: TextView?

        val targetExtraContainer: View?

        val memberContainer: View?

        val changedImage: ImageView?

        val changedName: TextView?

        val changedCoords: TextView?

        constructor(view: View) : super(view) {
            // This view receives the click listeners that expand and collapse the details.
            rowContainer = view.findViewById<View>(R.id.row_container)

            headerText = view.findViewById(R.id.row_text)

            symbolImage = view.findViewById(R.id.row_layer_log_image)
            initiatorText = view.findViewById(R.id.row_layer_log_initiator)
            actionText = view.findViewById(R.id.row_layer_log_action)
            dateText = view.findViewById(R.id.row_layer_log_date)

            // Outer container that every toggle shows or hides. The inner sections below only
            // appear while it is visible.
            detailsContainer = view.findViewById<View>(R.id.row_layer_log_details_container)
            authorityContainer =
                view.findViewById<View>(R.id.row_layer_log_user_authority_container)

            memberImage = view.findViewById(R.id.row_layer_log_added_member_image)
            memberName = view.findViewById(R.id.row_layer_log_added_member_name)

            targetDetailsContainer =
                view.findViewById<View>(R.id.row_layer_log_target_details_container)
            targetImage = view.findViewById(R.id.row_layer_log_target_image)
            targetSyncIcon = view.findViewById(R.id.row_layer_log_target_sync_icon)
            targetName = view.findViewById(R.id.row_layer_log_target_name)
            targetCoords = view.findViewById(R.id.row_layer_log_target_coords)

            targetExtraContainer =
                view.findViewById<View>(R.id.row_layer_log_target_extra_container)
            memberContainer = view.findViewById<View>(R.id.row_layer_log_added_member_container)

            // These three views hold the new values of a target edit and are written only by
            // bindTargetEdit.
            changedImage = view.findViewById(R.id.row_layer_log_target_image_changed)
            changedName = view.findViewById(R.id.row_layer_log_target_name_changed)
            changedCoords = view.findViewById(R.id.row_layer_log_target_coords_changed)
        }
    }
}
