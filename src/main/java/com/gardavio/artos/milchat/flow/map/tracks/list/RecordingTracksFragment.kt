/*
 * Shows the user's tracks in two tabs, recorded and received, and sends each row action either to
 * the presenter or to another screen. The presenter is injected through Moxy and feeds the list.
 * onTracksLoaded and onTracksUpdated re-run selectTab, which pulls the current tab's tracks from
 * the presenter into the adapter. The search box sends each query to the presenter according to
 * the stored tab. Row buttons and the options dialog share the same handlers for opening, sending,
 * renaming, deleting and showing or hiding a track. Export takes two steps: the dialog picks the
 * track and launches a document picker, and onActivityResult writes the track into the chosen
 * file.
 */
package com.gardavio.artos.milchat.flow.map.tracks.list

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseMapFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.track.TrackMapFragment
import com.gardavio.artos.milchat.flow.map.objects.preview.send.AllChatFragment
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import app.config.ChatConstants
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import de.hdodenhof.circleimageview.CircleImageView
import app.extensions.mainActivity
import app.extensions.hideKeyboardFromActivity
import app.extensions.putMenuDialogAnimation
import app.extensions.removeMenuDialogAnimation
import app.extensions.showConfirmDialog
import app.extensions.showDialog
import app.extensions.showKeyboard
import app.listener.ItemClickListener
import moxy.presenter.InjectPresenter
import tracks.RecordingTracksAdapter
import recordingtracks.RecordingTracksView
import app.analytics2.Analytics
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter as DateFormatter
import app.analytics2.Logger
import app.analytics2.createDocumentIntent
import app.input.SimpleTextWatcher

class RecordingTracksFragment : BaseMapFragment(), RecordingTracksView {
    /**
     * Built lazily with requireContext, so it must first be touched after the fragment is
     * attached; in the shown code that happens in onViewCreated or later through selectTab, which
     * checks context first.
     */
    private val adapter by lazy {
        RecordingTracksAdapter(requireContext(), presenter)
    }
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Holds the button id of the current tab, not an index. 0 matches neither tab, so selectTab
     * changes nothing until a button id is stored, as onViewCreated does with the recorded tab.
     */
    private var selectedTab: Int = 0

    @InjectPresenter
    lateinit var presenter: RecordingTracksPresenter

    // Shows the options dialog for a track entry
    private inner class EntryMenuListener(val fragment: RecordingTracksFragment) : ItemClickListener<Int> {
        /**
         * Plays the menu animation on the tapped row before opening the dialog; the dismiss
         * listener set in configureEntryMenu undoes it, so the row is restored whichever action
         * closes the dialog.
         */
        override fun onItemClick(view: View?, data: Int) {
            context?.let {
                putMenuDialogAnimation(it, view)
            }
            activity?.let { a ->
                showDialog(a, R.layout.dialog_track_entry_options) {
                    configureEntryMenu(this, view, data)
                }
            }
        }

        /**
         * Each action closes the dialog after handing the track id to the fragment; the id is
         * whatever the adapter passed as data.
         */
        private fun configureEntryMenu(dialog: Dialog, view: View?, data: Int) {
            dialog.setOnDismissListener {
                fragment.removeMenuDialogAnimation(view)
            }
            dialog.findViewById<TextView>(R.id.view_route_action)!!.setOnClickListener {
                fragment.openTrackOnMap(data)
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.invite_route_action)!!.setOnClickListener {
                fragment.sendTrackToChat(data)
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.rename_route_action)!!.setOnClickListener {
                fragment.showRenameDialog(data)
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.delete_route_action)!!.setOnClickListener {
                fragment.confirmDeleteTrack(data)
                dialog.dismiss()
            }
            // Export order matters: prepareExport and setSelectedTrackIndex run before the picker
            // opens, because the result handler gives saveTrackToFile only a file descriptor and
            // no track id. The suggested file name is the track title plus .gpx.
            dialog.findViewById<TextView>(R.id.save_track_action)!!.setOnClickListener {
                fragment.presenter.prepareExport()
                dialog.dismiss()
                fragment.presenter.setSelectedTrackIndex(data)
                val intent = createDocumentIntent(fragment.presenter.getTrackTitle(data) + ".gpx")
                fragment.startActivityForResult(intent, SAVE_TRACK_REQUEST_CODE)
            }
        }
    }

    /**
     * Cancelled or failed results go to the superclass untouched. For a successful save, the
     * picked Uri is opened in write mode, and use closes the descriptor once the presenter has
     * written to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when(requestCode) {
            SAVE_TRACK_REQUEST_CODE -> {
                if (data != null) {
                    // Any exception while opening or writing the file is shown to the user with
                    // the save-failure string and logged, so it does not escape the callback.
                    try {
                        data.data?.also { uri ->
                            context?.contentResolver?.openFileDescriptor(uri, "w")?.use {
                                presenter.saveTrackToFile(it.fileDescriptor)
                            }
                        }
                    } catch (e: Exception) {
                        showError(getString(R.string.qr_code_disk_saved_fail))
                        Logger.logError(logTag, e)
                    }
                }
            }
        }
    }

    /**
     * Both location and track requests only confirm a grant of the first permission; a denial or
     * an empty result shows nothing. Other codes go to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            ChatConstants.requestCodeLocation -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMessage(getString(R.string.permission_granted))
                }
            }

            ChatConstants.requestCodeTrack -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMessage(getString(R.string.permission_granted))
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            Analytics.logScreenView(it, "Recording route list")
        }

        // The recorded tab is selected on every view creation, so a tab chosen earlier is not
        // restored after the view is rebuilt.
        selectTab(R.id.recording_route_button)
        requireView().findViewById<Button>(R.id.recording_route_button)!!.setOnClickListener {
            selectTab(it.id)
        }

        requireView().findViewById<Button>(R.id.received_route_button)!!.setOnClickListener {
            selectTab(it.id)
        }

        requireView().findViewById<ImageView>(R.id.action_back)!!.setOnClickListener {
            mainActivity()?.onBackPressed()
        }

        // setSearchMode(false) is the branch that shows the search bar and hides back, the tabs
        // and the search icon.
        requireView().findViewById<ImageView>(R.id.action_search_route)!!.setOnClickListener {
            setSearchMode(false)
            activity?.let {
                it.showKeyboard(requireView().findViewById<EditText>(R.id.search_query))
            }
        }

        // Closing search clears the query first, then restores the toolbar and re-selects the
        // stored tab, so the adapter gets that tab's full list back from the presenter.
        requireView().findViewById<ImageView>(R.id.action_search)!!.setOnClickListener {
            requireView().findViewById<EditText>(R.id.search_query)!!.apply { text.clear() }
            setSearchMode(true)
            activity?.let {
                it.hideKeyboardFromActivity()
            }
            selectTab(selectedTab)
        }

        // One field serves both tabs: recorded tracks go through searchTracks and received ones
        // through filterTracks, chosen by selectedTab at the moment each change arrives.
        requireView().findViewById<EditText>(R.id.search_query)!!.addTextChangedListener(SimpleTextWatcher({ query: String ->
            when (selectedTab) {
                R.id.recording_route_button -> {
                    this.presenter.searchTracks(query)
                }
                R.id.received_route_button -> {
                    this.presenter.filterTracks(query)
                }
            }
        }))

        setupRouteList()
    }

    /**
     * true restores the normal toolbar with back, the tabs and the search icon, and hides
     * search_manager; false does the reverse.
     */
    private fun setSearchMode(isSearchEnabled: Boolean) {
        if (isSearchEnabled) {
            requireView().findViewById<ImageView>(R.id.action_back)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.tab_manager)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.action_search_route)!!.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.search_manager)!!.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.action_back)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.tab_manager)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.action_search_route)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.search_manager)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Both presenter callbacks reload the list for the stored tab, so the tab the user chose
     * survives data changes.
     */
    override fun onTracksLoaded() {
        selectTab(selectedTab)
    }

    override fun onTracksUpdated() {
        selectTab(selectedTab)
    }

    /**
     * Replaces the adapter contents directly through setTracks, without touching the tab
     * selection.
     */
    override fun showTracks(trackEntry: List<TrackEntry>) {
        adapter.setTracks(trackEntry)
    }

    /**
     * The id is stored before the context check, so a call made while detached still applies on
     * the next reload. The recorded tab fills the adapter through setTracks and the received tab
     * through setReceivedTracks; any other id changes nothing.
     */
    private fun selectTab(selectedTab: Int) {
        this.selectedTab = selectedTab

        if (context == null) {
            return
        }

        when (selectedTab) {
            R.id.recording_route_button -> {
                requireView().findViewById<Button>(R.id.recording_route_button)!!.isSelected = true
                requireView().findViewById<Button>(R.id.received_route_button)!!.isSelected = false

                adapter.setTracks(presenter.getRecordedTracks())
            }

            R.id.received_route_button -> {
                requireView().findViewById<Button>(R.id.recording_route_button)!!.isSelected = false
                requireView().findViewById<Button>(R.id.received_route_button)!!.isSelected = true

                adapter.setReceivedTracks(presenter.getReceivedTracks())
            }
        }
    }

    /**
     * Wires the list once per view: the options menu uses EntryMenuListener, while the swipe
     * actions call the same fragment handlers directly.
     */
    private fun setupRouteList() {
        with(requireView().findViewById<RecyclerView>(R.id.route_list)!!) {
            layoutManager = LinearLayoutManager(this@RecordingTracksFragment.context)
            adapter = this@RecordingTracksFragment.adapter
        }

        adapter.apply {
            setOnMenuClickListener(EntryMenuListener(this@RecordingTracksFragment))
            setOnOpenClickListener(ItemClickListener { _, id ->
                openTrackOnMap(id)
            })
            setOnRenameClickListener(ItemClickListener { _, id ->
                showRenameDialog(id)
            })
            setOnDeleteClickListener(ItemClickListener { _, id ->
                confirmDeleteTrack(id)
            })
            setOnSendClickListener(ItemClickListener { _, id ->
                sendTrackToChat(id)
            })
            // Visibility is changed in the presenter, then every row is redrawn because the
            // adapter is not told which position changed.
            setOnShowClickListener(ItemClickListener { _, id ->
                presenter.setTrackVisibility(id, true)
                adapter.notifyDataSetChanged()
            })
            setOnHideClickListener(ItemClickListener { _, id ->
                presenter.setTrackVisibility(id, false)
                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun openTrackOnMap(trackId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.openTrack)

        val mainActivity = mainActivity()
        mainActivity?.let { a ->
            a.openFragment(TrackMapFragment.newInstance(trackId), true)
        }
    }

    private fun showRenameDialog(trackId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.editTrack)

        // Nothing opens if the presenter has no track for this id.
        val track = presenter.getTrack(trackId) ?: return

        activity?.let { a ->
            showDialog(a, R.layout.dialog_rename_track) {
                configureRenameDialog(this, track, trackId)
            }
        }
    }

    /**
     * The dialog reuses the row layout as a preview. The new title is read from route_title_edit
     * only when save is pressed, and it is passed on exactly as typed, including empty text.
     */
    private fun configureRenameDialog(dialog: Dialog, track: TrackEntry, trackId: Int) {
        bindRouteEntry(dialog, track)

        dialog.findViewById<Button>(R.id.cancel_rename_route_button)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.save_rename_route_button)!!.setOnClickListener {
            dialog.dismiss()
            presenter.renameTrack(trackId, dialog.findViewById<AutoCompleteTextView>(R.id.route_title_edit)!!.text.toString())
        }
    }

    private fun sendTrackToChat(trackId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.sendTrack)

        val mainActivity = mainActivity()
        mainActivity?.let { a ->
            a.openFragment(AllChatFragment.newTrackFragment(trackId), true)
        }
    }

    /**
     * Fills the embedded row from the entry. Swipe is locked so the preview cannot reveal its
     * actions, the divider is hidden, and the hidden-track icon shows when isSelected is false.
     */
    private fun bindRouteEntry(dialog: Dialog, routeEntry: TrackEntry) {
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<SwipeRevealLayout>(R.id.swipe_layout)!!.setLockDrag(true)
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<CircleImageView>(R.id.route_preview)!!.setColorFilter(ColorPalette.colorAt(context, routeEntry.colorResId))
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<TextView>(R.id.route_title)!!.text = routeEntry.title
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<TextView>(R.id.route_info)!!.text = formatDistance(routeEntry.totalDistance)
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<TextView>(R.id.route_time)!!.text = DateFormatter.formatDateTime(routeEntry.createTime)
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<View>(R.id.divider)!!.visibility = View.GONE
        dialog.findViewById<View>(R.id.route_entry)!!.findViewById<ImageView>(R.id.route_invisible)!!.visibility = if(!routeEntry.isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Distances up to and including 1000 m use the metre string with the raw value. Above that the
     * value is divided by 1000, so 2500 becomes 2.5 with the kilometre string. Returns null when
     * the fragment has no context.
     */
    private fun formatDistance(meters: Float): String? {
        if (meters <= 1000) {
            return context?.getString(R.string.route_distance_m_short, meters)
        }

        val km = meters / 1000
        return context?.getString(R.string.route_distance_km_short, km)
    }

    /**
     * Analytics and deletion run only inside the confirm callback, so dismissing the dialog leaves
     * the track untouched.
     */
    private fun confirmDeleteTrack(trackId: Int) {
        activity?.let { a ->
            a.showConfirmDialog(R.string.track_delete_title, R.string.track_delete_message) {
                Analytics.logEvent(Analytics.AnalyticsEvent.deleteTrack)

                presenter.deleteTrack(trackId)
            }
        }
    }

    /**
     * Called from onDestroyView; because viewCache is nullable, the call does nothing while it is
     * null.
     */
    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * Identifies the save-file picker result in onActivityResult.
         */
        private const val SAVE_TRACK_REQUEST_CODE = 308

        private val logTag = RecordingTracksFragment::class.java.simpleName

        fun newInstance(): RecordingTracksFragment = RecordingTracksFragment()
    }
}
