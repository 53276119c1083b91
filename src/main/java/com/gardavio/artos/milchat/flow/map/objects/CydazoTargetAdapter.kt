/*
 * Shows CydaZo targets in a RecyclerView as one header row with a count, followed by one swipeable
 * row per target. The caller hands in targets, cached statuses, the search query, the total count
 * and the action listeners through setters. bindTarget then uses them to fill each row, choose its
 * swipe buttons and wire clicks back to those listeners. A long press opens one of two menus,
 * built by getMenuItems or showActionDialog, depending on whether ObjectPresenter2 reports the
 * target as added and whether it is visible. Each row's position, as a string, is the key shared
 * by SwipeRevealManager's bind and close calls.
 */
package com.gardavio.artos.milchat.flow.map.objects

import app.analytics2.Logger
import app.analytics2.TimeFormatter as DateFormatter
import app.binding.SwipeRowBinding
import app.coordinate.CoordinateFormatter
import app.dialog.ItemListDialog
import app.extensions.applyThemeBackgroundColor
import app.extensions.clearBackground
import app.extensions.createTitledInfoDialog
import app.extensions.getThemeColor
import app.extensions.hide
import app.extensions.highlightMatch
import app.extensions.setVisible
import app.extensions.show
import app.extensions.truncateWithSuffix
import app.geo.GeolocationPoint
import app.listener.ItemClickListener
import app.map.editor.CachedObjectInfo
import app.map.editor.ObjectMenuItem
import app.map.layer2.layerTitle
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import e9.SymbolImageCache
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists CydaZo targets under one header row, so adapter position p shows targets[p - 1]; swipe
 * rows are keyed by that adapter position as a string.
 */
class CydazoTargetAdapter(
    private val fragment: BaseMessageFragment,
    private val context: Context,
    private val objectPresenter: ObjectPresenter2,
    private val compactMode: Boolean,
) : RecyclerView.Adapter<CydazoTargetAdapter.BaseViewHolder>() {

    /**
     * Queries the adapter makes of its host. canEdit and isAdded choose the swipe buttons and
     * menus, getAuthorName may return null and then falls back to a "not found" string, and
     * getNameById turns a cached status's remote layer id into a layer name.
     */
    interface ObjectPresenter2 {
        fun canEdit(layerId: Int, authorId: String): Boolean
        fun isAdded(targetId: Int): Boolean
        fun getAuthorName(authorId: String): String?
        fun getNameById(id: Long): String?
    }

    /**
     * Common parent so onCreateViewHolder can return either row kind and onBindViewHolder can
     * dispatch on itemViewType.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looks up its views by id once when created; either may be null, so bindHeader reaches them
     * only through safe calls.
     */
    class HeaderViewHolder(view: View) : BaseViewHolder(view) {
        private val iconView: ImageView? = itemView.findViewById(R.id.headerIcon)
        private val titleView: TextView? = itemView.findViewById(R.id.headerTitleView)

        fun getIconView(): ImageView? {
            return iconView
        }

        fun getTitleView(): TextView? {
            return titleView
        }
    }

    /**
     * Holds the row binding's views under its own role names; bindTarget reaches them only through
     * these getters, so the role name, not the binding field name, tells what a view shows.
     */
    class TargetViewHolder(view: SwipeRowBinding) : BaseViewHolder(view.root) {
        private val titleText: TextView? = view.titleView
        private val locationText: TextView? = view.timeView
        private val footerText: TextView? = view.subtitleView
        private val symbolView: ImageView? = view.chevronView
        private val contentLayout: RelativeLayout? = view.badgeLayout
        private val statusIcon: ImageView? = view.iconView
        private val updateIcon: ImageView? = view.thumbView
        private val errorIcon: ImageView? = view.avatarView
        private val contentView: View? = view.detailsLayout
        /**
         * The expandable details panel; its GONE or shown state is the only record of whether a
         * row is expanded.
         */
        private val detailsContainer: View? = view.statusItem.root
        private val createDateText: TextView = view.statusItem.third
        private val updateDateText: TextView = view.statusItem.fourth
        private val updateDateHint: TextView = view.statusItem.ninth
        private val updateDateHintView: TextView = updateDateHint
        private val locationLabel: TextView? = view.statusItem.second
        private val notesText: TextView? = view.statusItem.seventh
        private val hintText: TextView? = view.statusItem.sixth
        private val layerText: TextView? = view.statusItem.fifth
        private val authorText: TextView? = view.statusItem.eighth
        private val statusText: TextView? = view.statusItem.first
        private val infoLayout: LinearLayout? = view.statusItem.rowContainer
        /**
         * Registered with the adapter's SwipeRevealManager under the row position key in
         * bindTarget.
         */
        private val swipeLayout: SwipeRevealLayout? = view.swipeLayout
        /**
         * Swipe action views: toggleView calls deleteListener, swipeButton removeListener,
         * selectView showListener, openMenuView hideListener, actionButton editListener and
         * moreButton shareListener, as wired in bindTarget and bindSwipeState.
         */
        private val toggleView: View? = view.rightAction.root
        private val swipeButton: View? = view.leftAction.root
        private val selectView: View? = view.pinAction.root
        private val openMenuView: View? = view.muteAction.root
        private val actionButton: View? = view.endAction.root
        private val moreButton: View? = view.startAction.root

        fun getStatusText(): TextView? {
            return statusText
        }

        fun getSelectView(): View? {
            return selectView
        }

        fun getUpdateDateHint(): TextView {
            return updateDateHint
        }


        fun getUpdateDateText(): TextView {
            return updateDateText
        }

        fun getDetailsContainer(): View? {
            return detailsContainer
        }

        fun getAuthorText(): TextView? {
            return authorText
        }

        fun getLayerText(): TextView? {
            return layerText
        }

        fun getHintText(): TextView? {
            return hintText
        }

        fun getInfoLayout(): LinearLayout? {
            return infoLayout
        }

        fun getCreateDateText(): TextView {
            return createDateText
        }

        fun getLocationLabel(): TextView? {
            return locationLabel
        }

        fun getNotesText(): TextView? {
            return notesText
        }

        fun getUpdateIcon(): ImageView? {
            return updateIcon
        }

        fun getErrorIcon(): ImageView? {
            return errorIcon
        }

        fun getStatusIconView(): ImageView? {
            return statusIcon
        }

        fun getFooterText(): TextView? {
            return footerText
        }

        fun getLocationText(): TextView? {
            return locationText
        }

        fun getContentView(): View? {
            return contentView
        }

        fun getSymbolView(): ImageView? {
            return symbolView
        }

        fun getContentLayout(): RelativeLayout? {
            return contentLayout
        }

        fun getTitleText(): TextView? {
            return titleText
        }

        fun getSwipeButton(): View? {
            return swipeButton
        }

        fun getSwipeLayout(): SwipeRevealLayout? {
            return swipeLayout
        }

        fun getToggleView(): View? {
            return toggleView
        }

        fun getOpenMenuView(): View? {
            return openMenuView
        }

        fun getActionButton(): View? {
            return actionButton
        }

        fun getMoreButton(): View? {
            return moreButton
        }
    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the header is 0.
     */
    private val itemViewType = 1
    private val headerViewType = 0
    /**
     * Tracks swipe rows by string key; the same key is passed to bindLayout, bindView and
     * closeLayout, so they must agree on the position format.
     */
    private val swipeState = SwipeRevealManager()
    /**
     * Action callbacks set by the host. Any still null is skipped: button clicks use safe calls,
     * and the menu builders leave out its item.
     */
    private var editListener: ItemClickListener<CydazoTarget>? = null
    private var removeListener: ItemClickListener<CydazoTarget>? = null
    private var showListener: ItemClickListener<CydazoTarget>? = null
    private var hideListener: ItemClickListener<CydazoTarget>? = null
    private var shareListener: ItemClickListener<CydazoTarget>? = null
    private var detailsListener: ItemClickListener<CydazoTarget>? = null
    private var deleteListener: ItemClickListener<CydazoTarget>? = null
    private var exportListener: ItemClickListener<CydazoTarget>? = null
    private var footerClickListener: ItemClickListener<Any?>? = null
    /**
     * Long-press handler. An added, valid target gets the built menu. Otherwise a visible target
     * on a visible first layer gets the action dialog with isVisible false. Any other target gets
     * it through showObjectDialog with isVisible true.
     */
    private var itemClickListener: ItemClickListener<CydazoTarget>? = ItemClickListener<CydazoTarget> { v, target ->
        context.applyThemeBackgroundColor(v)
        // First highlights the pressed row; the dialogs' cancel listeners clear it again.
        if (target != null && target.isValid && objectPresenter.isAdded(target.targetId)) {
            showSelectionDialog(v, target)
        } else if (target != null && target.getFirstLayer()?.visible == true && target.visible) {
            showActionDialog(v, target)
        } else {
            showObjectDialog(v, target!!)
        }
    }
    /**
     * The setters replace this list and the other state fields without notifying the adapter, so
     * the caller must refresh it after changing them.
     */
    private var targets: List<CydazoTarget> = emptyList()
    /**
     * Compared with targets.size in bindHeader to tell how many targets the filter hides.
     */
    private var totalCount = 0
    private var filterActive = false
    private var searchQuery = ""
    /**
     * Looked up by targetId with a linear scan, in findStatus and getLayerNameOrStatus.
     */
    private var statuses = emptyList<CachedObjectInfo>()
    /**
     * Resolved on first use of service, which happens when a row's details are first expanded and
     * formatLocation runs.
     */
    private val lazyService = lazy { ChatApp.appComponent.messageStore }
    private val service: CoordinateFormatter
        get() = lazyService.value

    /**
     * Sets up the swipe manager's behaviour once, before any row is bound.
     */
    init {
        swipeState.apply {
            setMutuallyExclusive(true)
            setLongClickSuppressed(false)
        }
    }

    /**
     * Only position 0 is the header, so every other position maps to a target row.
     */
    override fun getItemViewType(position: Int): Int {
        if (isHeaderPosition(position)) {
            return headerViewType
        }
        return itemViewType
    }

    private fun isVisibleOnMap(target: CydazoTarget): Boolean {
        // Same as target.visible && (layer == null || layer.visible): a target with no layer
        // counts as shown if it is visible itself.
        return target.getFirstLayer() == null && target.visible ||
            target.getFirstLayer()?.visible == true && target.visible
    }

    /**
     * Holders are recycled, so the spinner animation and both icons are cleared first. Only
     * targets without a layer then get an icon from their cached status, for example NOT_ADDED
     * shows a spinning progress image.
     */
    private fun updateStatusIcon(holder: TargetViewHolder, target: CydazoTarget) {
        holder.getUpdateIcon()?.clearAnimation()
        holder.getUpdateIcon()?.hide()
        holder.getErrorIcon()?.hide()
        if (target.layer == null) {
            when (findStatus(target.targetId)) {
                CachedCydaZoTargetStatus.NOT_ADDED -> startLoadingAnimation(holder)
                CachedCydaZoTargetStatus.ADD_FORBIDDEN_ERROR -> showErrorIcon(holder)
                CachedCydaZoTargetStatus.LAYER_NOT_FOUND_ERROR -> showErrorIcon(holder)
                // No cached status shows neither icon.
                null -> {}
            }
        }
    }

    /**
     * Returns the status of the first entry whose targetId matches, or null when there is none.
     */
    private fun findStatus(targetId: Int): CachedCydaZoTargetStatus? {
        return statuses.find { it.targetId == targetId }?.status
    }

    /**
     * Turns the update icon a full 0 to 360 degrees around its own centre (pivot 0.5, 0.5 of its
     * size) at an even speed.
     */
    private fun startLoadingAnimation(holder: TargetViewHolder) {
        holder.getUpdateIcon()?.show()
        holder.getUpdateIcon()?.setImageResource(R.drawable.pd_progress2)
        val animation = RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.interpolator = LinearInterpolator()
        // Repeats until clearAnimation is called when the row is bound again.
        animation.repeatCount = Animation.INFINITE
        // One full turn takes 700 ms.
        animation.setDuration(700L)
        holder.getUpdateIcon()?.startAnimation(animation)
    }

    private fun showErrorIcon(holder: TargetViewHolder) {
        holder.getErrorIcon()?.show()
    }

    /**
     * Visible targets show selectView, which shows the target, and hide the status icon and
     * openMenuView. Other targets get the reverse. Each click first closes the row, with a key
     * worked out at click time as indexOf(target) + 1 in the current list, matching bindTarget's
     * position keys.
     */
    private fun bindSwipeState(holder: TargetViewHolder, target: CydazoTarget) {
        if (isVisibleOnMap(target)) {
            holder.getStatusIconView()?.visibility = View.GONE
            holder.getSelectView()?.visibility = View.VISIBLE
            holder.getOpenMenuView()?.visibility = View.GONE
            holder.getSelectView()?.setOnClickListener { view ->
                swipeState.closeLayout((targets.indexOf(target) + 1).toString())
                showListener?.onItemClick(holder.getContentView(), target)
            }
        } else {
            holder.getStatusIconView()?.visibility = View.VISIBLE
            holder.getOpenMenuView()?.visibility = View.VISIBLE
            holder.getSelectView()?.visibility = View.GONE
            holder.getOpenMenuView()?.setOnClickListener { view ->
                if (target.getFirstLayer()?.visible == true || target.getFirstLayer() == null) {
                    swipeState.closeLayout((targets.indexOf(target) + 1).toString())
                    hideListener?.onItemClick(holder.getContentView(), target)
                } else {
                    context.createTitledInfoDialog(context.getString(R.string.object_map_layer_hidden_message_v1))
                        .show()
                }
            }
        }
    }

    /**
     * Opens the fixed action dialog in its isVisible mode, which changes the first entry's title
     * and action.
     */
    private fun showObjectDialog(view: View?, target: CydazoTarget) {
        showActionDialog(view, target, true)
    }

    /**
     * Titles and actions come from two calls of getMenuItems in the same order, so entry i of the
     * dialog runs listeners[i]. Because of this the menu is built, and logged, twice per opening.
     */
    private fun showSelectionDialog(view: View?, target: CydazoTarget) {
        val listeners = getMenuItems(target).map { it.action }
        val titles = getMenuItems(target).map { it.title }
        val dialog = ItemListDialog(context)
        dialog.setItems(titles.toTypedArray())
        dialog.setItemClickListener(
            DialogInterface.OnClickListener { d, i ->
                listeners[i].onItemClick(view, target)
                d.cancel()
            }
        )
        // Cancelling clears the background highlight the long press applied.
        dialog.setOnCancelListener { dialog ->
            view?.clearBackground()
        }
        dialog.show()
    }

    /**
     * Fixed five entries. Index 0 is the show or hide entry, 1 calls editListener, 2
     * removeListener, 3 deleteListener and 4 exportListener. With isVisible true, index 0 is
     * titled action_show and calls hideListener only when the first layer is visible, otherwise it
     * opens the hidden-layer info dialog. With isVisible false, index 0 is titled action_hide and
     * calls showListener.
     */
    private fun showActionDialog(view: View?, target: CydazoTarget, isVisible: Boolean = false) {
        val array = arrayOf(
            context.getString(if (isVisible) R.string.action_show else R.string.action_hide),
            context.getString(R.string.action_open),
            context.getString(R.string.action_edit),
            context.getString(R.string.action_remove),
            context.getString(R.string.pd_export)
        )
        val dialog = ItemListDialog(context)
        dialog.setItems(array)
        dialog.setItemClickListener(
            DialogInterface.OnClickListener { d, i ->
                if (i == 0) {
                    if (isVisible) {
                        if (target.getFirstLayer()?.visible != true) {
                            dialog.context.createTitledInfoDialog(dialog.context.getString(R.string.object_map_layer_hidden_message_v1))
                                .show()
                        } else {
                            hideListener?.onItemClick(view, target)
                        }
                    } else {
                        showListener?.onItemClick(view, target)
                    }
                } else if (i == 1) {
                    editListener?.onItemClick(view, target)
                } else if (i == 2) {
                    removeListener?.onItemClick(view, target)
                } else if (i == 3) {
                    deleteListener?.onItemClick(view, target)
                } else if (i == 4) {
                    exportListener?.onItemClick(view, target)
                    Logger.log("openVisibleObjectActionDialog: select")
                }
                d.cancel()
            }
        )
        dialog.setOnCancelListener { dialog ->
            view?.clearBackground()
        }
        dialog.show()
    }

    /**
     * With 10 targets in total and 7 in the list, the title uses object_count_v2 with 7 and 3;
     * when the counts are equal it uses object_count_v1 with 7. The filter icon shows only while
     * filterActive is set.
     */
    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        if (totalCount == targets.size) {
            holder.getTitleView()?.text = context.getString(R.string.object_count_v1, targets.size)
        } else {
            holder.getTitleView()?.text = context.getString(
                R.string.object_count_v2, targets.size, totalCount - targets.size
            )
        }
        holder.getIconView()?.setVisible(filterActive)
        holder.getIconView()?.setOnClickListener {
            // The header has no item, so the footer listener gets null as its value.
            footerClickListener?.onItemClick(it, null)
        }
    }

    /**
     * Binds one target row: it resets the row to collapsed, fills the title, time, symbol and
     * footer, then chooses the status icon, the swipe actions and the buttons. The position string
     * used as the swipe key here must match the keys built from indexOf + 1 in bindSwipeState.
     */
    private fun bindTarget(holder: TargetViewHolder, position: Int) {
        val target = getTarget(position)
        swipeState.bindLayout(holder.getSwipeLayout(), position.toString())
        holder.getContentView()?.setOnClickListener {
            // A hidden details panel means the row is collapsed, so this click expands it and
            // fills the detail fields only now, not at bind time.
            if (holder.getDetailsContainer()?.visibility == View.GONE) {
                holder.getFooterText()?.hide()
                holder.getLocationText()?.hide()
                holder.getDetailsContainer()?.show()
                holder.getCreateDateText().text =
                    DateFormatter.format(target.createdDateTime)
                // The update date and its hint appear only for targets that report an update.
                if (target.isUpdated()) {
                    holder.getUpdateDateText().show()
                    holder.getUpdateDateHint().show()
                    holder.getUpdateDateText().text =
                        DateFormatter.format(target.updatedDateTime)
                } else {
                    holder.getUpdateDateText().hide()
                    holder.getUpdateDateHint().hide()
                }
                holder.getLocationLabel()?.text = formatLocation(target.location)
                // Empty notes show "-" so the row is never left blank.
                if (target.notes.isEmpty()) {
                    holder.getNotesText()?.text = "-"
                } else {
                    holder.getNotesText()?.text = target.notes
                }
                holder.getErrorIcon()?.hide()
                if (compactMode) {
                    holder.getHintText()?.hide()
                    holder.getLayerText()?.hide()
                } else {
                    holder.getHintText()?.show()
                    holder.getLayerText()?.show()
                }
            } else {
                holder.getDetailsContainer()?.hide()
                holder.getFooterText()?.show()
                holder.getLocationText()?.show()
                // Collapsing shows the error icon for any target without a first layer, while
                // expanding always hides it.
                if (target.getFirstLayer() == null) {
                    holder.getErrorIcon()?.show()
                }
            }
        }
        // Recycled holders may come back expanded, so every bind starts collapsed.
        holder.getDetailsContainer()?.hide()
        holder.getFooterText()?.show()
        holder.getLocationText()?.show()
        val highlightColor = context.getThemeColor(R.attr.searchHighlightColor)
        // Marks the search query inside the title with the theme's highlight colour.
        holder.getTitleText()?.text =
            target.title.highlightMatch(searchQuery, color = highlightColor)
        // The short form of updatedDateTime goes into the holder's locationText view, not a
        // location.
        val locationText = DateFormatter.formatShort(target.updatedDateTime)
        holder.getLocationText()?.text = locationText
        holder.getSymbolView()?.setImageBitmap(
            SymbolImageCache.getBitmap(target.milSymbol)
        )
        holder.getSymbolView()?.clearColorFilter()
        holder.getContentLayout()?.setOnClickListener {
            detailsListener?.onItemClick(holder.getContentView(), target)
        }
        if (itemClickListener != null) {
            // The long press goes through the swipe manager under the same position key as the
            // swipe layout.
            swipeState.bindView(position.toString(), holder.getContentView(),
                View.OnLongClickListener {
                    itemClickListener?.onItemClick(holder.getContentView(), target)
                    // Returning true consumes the long press.
                    true
                }
            )
        }
        updateStatusIcon(holder, target)
        bindSwipeState(holder, target)
        val authorName = objectPresenter.getAuthorName(target.authorId) ?: context.getString(R.string.object_author_not_found_v1)
        val statusOrlayer = getLayerNameOrStatus(target)
        // Newlines become spaces so the single-line footer can show matches from any line of the
        // notes.
        val notesText = target.notes.replace('\n', ' ')
        // For example, query "bridge" and notes "near\nbridge" give a highlighted snippet with 5
        // characters of context. Without a match, non-compact rows show status or layer plus
        // author, each cut to 16 characters with a suffix. Compact rows show only the author.
        val footerText = if (searchQuery.isNotBlank() &&
            notesText.contains(searchQuery, ignoreCase = true)) {
            notesText.highlightMatch(searchQuery, color = highlightColor, contextChars = 5)
        } else if (!compactMode) {
            context.getString(
                R.string.object_type_info,
                statusOrlayer.truncateWithSuffix(16),
                authorName.truncateWithSuffix(16)
            )
        } else {
            authorName
        }
        holder.getFooterText()?.text = footerText
        holder.getFooterText()?.isSingleLine = true
        holder.getFooterText()?.ellipsize = TextUtils.TruncateAt.END
        holder.getAuthorText()?.text = authorName
        // A target without a layer shows its status in the info row and hides the layer line; a
        // target with a layer shows the layer name and hides the info row.
        if (target.getFirstLayer() == null) {
            holder.getStatusText()?.text = statusOrlayer
            holder.getInfoLayout()?.show()
            holder.getLayerText()?.text = ""
            holder.getLayerText()?.hide()
        } else {
            holder.getLayerText()?.text = statusOrlayer
            holder.getLayerText()?.show()
            holder.getStatusText()?.text = ""
            holder.getInfoLayout()?.hide()
        }
        // Added and editable: remove and edit buttons, no more button. Added but not editable:
        // only the more button, which shares. Not added: edit and remove buttons.
        if (objectPresenter.isAdded(target.targetId)) {
            if (objectPresenter.canEdit(target.getFirstLayer()?.layerId!!, target.authorId)) {
                holder.getSwipeButton()?.visibility = View.VISIBLE
                holder.getSwipeButton()?.setOnClickListener {
                    swipeState.closeLayout(position.toString())
                    removeListener?.onItemClick(holder.getContentView(), target)
                }
                holder.getMoreButton()?.hide()
                holder.getActionButton()?.visibility = View.VISIBLE
                holder.getActionButton()?.setOnClickListener {
                    swipeState.closeLayout(position.toString())
                    editListener?.onItemClick(holder.getContentView(), target)
                }
            } else {
                holder.getSwipeButton()?.visibility = View.GONE
                holder.getActionButton()?.visibility = View.GONE
                holder.getMoreButton()?.show()
                holder.getMoreButton()?.setOnClickListener {
                    swipeState.closeLayout(position.toString())
                    shareListener?.onItemClick(holder.getContentView(), target)
                }
            }
        } else {
            holder.getMoreButton()?.hide()
            holder.getActionButton()?.visibility = View.VISIBLE
            holder.getSwipeButton()?.visibility = View.VISIBLE
            holder.getActionButton()?.setOnClickListener {
                swipeState.closeLayout(position.toString())
                editListener?.onItemClick(holder.getContentView(), target)
            }
            holder.getSwipeButton()?.setOnClickListener {
                swipeState.closeLayout(position.toString())
                removeListener?.onItemClick(holder.getContentView(), target)
            }
        }
        // The delete action is wired the same way for every row, closing the swipe first.
        holder.getToggleView()?.setOnClickListener {
            swipeState.closeLayout(position.toString())
            deleteListener?.onItemClick(holder.getContentView(), target)
        }
    }

    /**
     * Builds a point from the stored latitude and longitude and formats it with the coordinate
     * service.
     */
    private fun formatLocation(location: ObjectLocation): String {
        return service.formatCurrent(
            GeolocationPoint(
                location.latitude,
                location.longitude
            )
        )
    }

    /**
     * Menu order is visibility, then author actions, then share, then common actions. The author
     * and share lists depend on opposite results of canEdit, so one target never gets both.
     */
    private fun getMenuItems(target: CydazoTarget): List<ObjectMenuItem> {
        return buildVisibilityMenuItems(target)
            .plus(buildAuthorMenuItems(target))
            .plus(buildNonAuthorMenuItems(target))
            .plus(buildCommonMenuItems()).also { Logger.log("getObjectMenuItem: actions - $it") }
    }

    /**
     * When the user may edit, the action_open title runs editListener and the action_edit title
     * runs removeListener; each is added only if its listener is set.
     */
    private fun buildAuthorMenuItems(target: CydazoTarget): List<ObjectMenuItem> {
        val actions = mutableListOf<ObjectMenuItem>()
        var canEdit =
            objectPresenter.canEdit(
                target.getFirstLayer()?.layerId!!, target.authorId
            )
        if (canEdit) {
            if (editListener != null) {
                actions += ObjectMenuItem(context.getString(R.string.action_open), editListener!!)
            }
            if (removeListener != null) {
                actions += ObjectMenuItem(context.getString(R.string.action_edit), removeListener!!)
            }
        }
        return actions
    }

    /**
     * Share is offered only when the user may not edit and a share listener is set.
     */
    private fun buildNonAuthorMenuItems(target: CydazoTarget): List<ObjectMenuItem> {
        val actions = mutableListOf<ObjectMenuItem>()
        if (!objectPresenter.canEdit(target.getFirstLayer()?.layerId!!, target.authorId) &&
            shareListener != null
            ) {
            actions += ObjectMenuItem(context.getString(R.string.message_share), shareListener!!)
        }
        return actions
    }

    /**
     * Added for every target, whatever its layer or author, as long as the listeners are set.
     */
    private fun buildCommonMenuItems(): List<ObjectMenuItem> {
        val actions = mutableListOf<ObjectMenuItem>()
        if (deleteListener != null) {
            actions += ObjectMenuItem(context.getString(R.string.action_remove), deleteListener!!)
        }
        if (exportListener != null) {
            actions += ObjectMenuItem(context.getString(R.string.pd_export), exportListener!!)
        }
        return actions
    }

    /**
     * A visible target gets the action_hide title bound to showListener, and a hidden one gets the
     * action_show title bound to hideListener.
     */
    private fun buildVisibilityMenuItems(target: CydazoTarget): List<ObjectMenuItem> {
        val actions = mutableListOf<ObjectMenuItem>()
        if (target.visible) {
            if (showListener != null) {
                actions += ObjectMenuItem(context.getString(R.string.action_hide), showListener!!)
            }
        } else {
            if (hideListener != null) {
                actions += ObjectMenuItem(context.getString(R.string.action_show), hideListener!!)
            }
        }
        return actions
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    /**
     * The extra row is the header, so an empty list still shows one row with the count.
     */
    override fun getItemCount(): Int {
        return targets.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == itemViewType) {
            return TargetViewHolder(
                SwipeRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == headerViewType) {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pt_list_header, parent, false
                )
            )
        }
        // Reached only for a view type that is neither of the two ids.
        throw IllegalArgumentException("unknown view type")
    }

    /**
     * Dispatches on the holder's view type, which was fixed when it was created for this
     * position's type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == headerViewType) {
            bindHeader(holder as HeaderViewHolder, position)
        } else if (holder.itemViewType == itemViewType) {
            val target = holder as TargetViewHolder
            bindTarget(target, position)
        }
    }

    /**
     * Keeps the given list itself; the adapter is not refreshed here.
     */
    fun setTargets(list: List<CydazoTarget>) {
        targets = list
    }

    fun setStatuses(list: List<CachedObjectInfo>) {
        statuses = list
    }

    fun setSearchQuery(q: String) {
        searchQuery = q
    }

    fun setEditListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        editListener = itemClickListener
    }

    fun setFooterClickListener(itemClickListener: ItemClickListener<Any?>?) {
        footerClickListener = itemClickListener
    }

    fun setRemoveListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        removeListener = itemClickListener
    }

    fun setShowListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        showListener = itemClickListener
    }

    fun setExportListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        exportListener = itemClickListener
    }

    fun setShareListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        shareListener = itemClickListener
    }

    /**
     * Used only by bindHeader to work out how many targets are hidden.
     */
    fun setTotalCount(count: Int) {
        this.totalCount = count
    }

    fun setDeleteListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        deleteListener = itemClickListener
    }

    fun setHideListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        hideListener = itemClickListener
    }

    fun setDetailsListener(itemClickListener: ItemClickListener<CydazoTarget>?) {
        detailsListener = itemClickListener
    }

    fun setFilterActive(filterActive: Boolean) {
        this.filterActive = filterActive
    }

    // Adapter position 0 is the header, so targets are shifted by one.
    fun getTarget(pos: Int): CydazoTarget {
        return targets.get(pos - 1)
    }

    /**
     * Falls back in steps: the first layer's title, then, for a cached status, the remote layer's
     * name from getNameById or the not-found text with the local layer id. A target with neither a
     * layer nor a status gets an empty string.
     */
    private fun getLayerNameOrStatus(target: CydazoTarget): String {
        return target.getFirstLayer()?.let { context.layerTitle(it) }
            ?: statuses.find { it.targetId == target.targetId }?.let { info ->
                objectPresenter.getNameById(info.remoteLayerId)
                    ?: context.getString(R.string.object_layer_not_found_v2, info.layerId)
            } ?: ""
    }
}
