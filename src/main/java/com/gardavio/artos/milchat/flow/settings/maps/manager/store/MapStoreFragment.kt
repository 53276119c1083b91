/*
 * Shows the map store screen, with two tabs of downloadable maps, a search bar and download
 * controls, and forwards every user action to MapStorePresenter. The presenter answers through the
 * MapsManagerView callbacks, which fill or update the shared MapsAdapter and the bound views.
 * Downloading inside the app first needs write-storage permission, which is requested under code
 * 670 and answered in onRequestPermissionsResult. The presenter is started and stopped together
 * with the fragment.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.DownloadButtonView
import app.binding.MapStoreBinding
import app.download.DownloadState
import app.extensions.createActionDialog
import app.extensions.createMessageDialog
import app.extensions.hideKeyboardFromActivity
import app.extensions.hide
import app.extensions.show
import app.extensions.makeToast
import app.extensions.showKeyboard
import app.input.SimpleTextWatcher
import app.listener.ItemClickListener
import moxy.presenter.InjectPresenter
import app.permission2.PermissionRequester
import app.permission2.WriteStoragePermission
import java.lang.ref.WeakReference

class MapStoreFragment : BaseMessageFragment(), MapsManagerView {

    companion object {

        fun createInstance(): MapStoreFragment {
            return MapStoreFragment()
        }
    }

    @InjectPresenter
    lateinit var presenter: MapStorePresenter
    /**
     * Checks the storage permission and is also the permission that permissionRequester asks for,
     * so both use the same rule.
     */
    private val downloadChecker by lazy { WriteStoragePermission(requireContext()) }
    /**
     * Request code 670 must match the check in onRequestPermissionsResult, or the result never
     * reaches this requester.
     */
    private val permissionRequester by lazy {
        // The first constructor parameter keeps its default value
        PermissionRequester(
            fragmentReference = WeakReference(this),
            requestCode = 670,
            permission = downloadChecker,
            messageRes = R.string.permission_storage_maps
        )
    }
    // Keeps the active-map dialog from being shown twice at once
    private var dialogShown = false

    /**
     * When permission is missing, only the request is made and the presenter is not called in that
     * branch.
     */
    private fun requestDownload(remoteId: Int) {
        if (downloadChecker.isPermissionGranted()) {
            presenter.downloadMap(remoteId)
        } else {
            permissionRequester.requestPermission()
        }
    }

    /**
     * The start event is logged before the user chooses, so it is counted even when the dialog is
     * cancelled; with no context nothing is shown.
     */
    private fun showDownloadDialog(remoteId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.startDownloadMap)
        context?.createActionDialog()?.apply {
            setDialogTitle(getString(R.string.n_map_dialog_title))
            setDescription(getString(R.string.n_map_dialog_description))
            setFirstButton(getString(R.string.n_map_dialog_download_application)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.downloadMapByApp)
                requestDownload(remoteId)
            }
            setSecondButton(getString(R.string.n_map_dialog_download_browser)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.downloadMapByBrowser)
                presenter.downloadMapInBrowser(remoteId)
            }
            showCancelButton()
            show()
        }
    }


    private val mapAdapter by lazy { MapsAdapter(requireContext()) }
    private var binding: MapStoreBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can arrive
     * outside that window use binding?. instead.
     */
    private val requireBinding: MapStoreBinding get() = binding!!
    /**
     * 0 matches neither tab, so applySearch does nothing until selectTab has run.
     */
    private var selectedTabId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MapStoreBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; later presenter callbacks then see null and
        // change nothing on screen.
        binding = null
    }

    /**
     * The id is stored before the context check, so search follows the chosen tab even while
     * detached. An id other than the two buttons only stores the value and loads nothing.
     */
    private fun selectTab(id: Int) {
        selectedTabId = id
        if (context == null) return
        when (id) {
            R.id.buttonOne -> {
                binding?.buttonTwo?.isSelected = false
                binding?.buttonOne?.isSelected = true
                presenter.loadFirstTabMaps()
            }
            R.id.buttonTwo -> {
                binding?.buttonTwo?.isSelected = true
                binding?.buttonOne?.isSelected = false
                presenter.loadSecondTabMaps()
            }
        }
    }

    override fun showMaps(elevationList: List<MapsAdapter.MapItem>) {
        // The empty-state text is hidden because a list is about to be shown.
        binding?.text?.hide()
        mapAdapter.submitMaps(elevationList, true)
    }

    override fun showEmptyState() {
        mapAdapter.clear()
        binding?.text?.show()
    }

    /**
     * The flag is cleared only by the two buttons, so a second call while the dialog is open is
     * ignored.
     */
    override fun showCurrentMap(remoteId: Int) {
        if (!dialogShown) {
            dialogShown = true
            context?.let { context ->
                context.createMessageDialog(false).apply {
                    setDialogTitle(context.getString(R.string.n_map_dialog_title))
                    setDescription(context.getString(R.string.n_map_dialog_description_active_map))
                    setSecondaryButton(context.getString(R.string.n_map_dialog_download_browser)) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.downloadMapByBrowser)
                        presenter.downloadMapInBrowser(remoteId)
                        dialogShown = false
                    }
                    setActionButton(this.context.getString(R.string.got_it)) {
                        dialogShown = false
                    }
                    show()
                }
            }
        }
    }

    override fun showErrorMessage(message: String) {
        // Runs on the UI thread, so it may be called from any thread; with no activity nothing is
        // shown.
        activity?.runOnUiThread {
            showMessage(message, context?.makeToast(message, 1))
        }
    }

    override fun showUpdatedMaps(mapList: List<MapsAdapter.MapItem>) {
        mapAdapter.submitMaps(mapList, false)
    }

    /**
     * A position of -1 means the map is not in the current list, so the update is dropped. When
     * the adapter reports a change that needs a rebind, the row is redrawn; otherwise only the
     * progress of the row's DownloadButtonView is set. Off-screen rows are skipped because
     * findViewByPosition returns null for them.
     */
    override fun updateItemState(remoteId: Int, state: DownloadState, progress: Int) {
        val position = mapAdapter.findPositionOfRemoteId(remoteId)
        if (position == -1) return
        if (mapAdapter.updateItemState(position, state, progress)) {
            mapAdapter.notifyItemChanged(position)
        } else {
            val onScreenView =
                binding?.recyclerView?.layoutManager?.findViewByPosition(position)
            onScreenView?.findViewById<DownloadButtonView?>(R.id.downloadButtonView)
                ?.setProgress(progress)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only code 670 belongs to the storage requester; other codes go to the base class.
        if (requestCode == 670) {
            permissionRequester.onRequestPermissionsResult(permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onViewStopped in onStop, so the presenter is active only while the fragment
        // is visible.
        presenter.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        presenter.onViewStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, "Map manager (store)")
        }
        // The second tab is the default. Its load starts before the adapter is attached below,
        // which works because mapAdapter is created lazily on first use.
        selectTab(R.id.buttonTwo)
        requireBinding.iconOne.setOnClickListener {
            activity?.onBackPressed()
        }
        requireBinding.iconTwo.setOnClickListener {
            Analytics.logEvent(Analytics.AnalyticsEvent.searchMap)
            // Switches to search mode: the footer is swapped for the header holding the input.
            requireBinding.footer.visibility = View.GONE
            requireBinding.header.visibility = View.VISIBLE
            activity?.let { fragmentActivity ->
                fragmentActivity.showKeyboard(binding?.input)
            }
        }
        requireBinding.iconThree.setOnClickListener {
            binding?.text?.hide()
            requireBinding.header.visibility = View.GONE
            requireBinding.footer.visibility = View.VISIBLE
            // Clearing the input goes through the text watcher, where an empty query reloads the
            // full list of the current tab.
            requireBinding.input.text.clear()
            activity?.let {
                it.hideKeyboardFromActivity()
            }
        }
        requireBinding.input.addTextChangedListener(SimpleTextWatcher(afterTextChangedAction = ::applySearch))
        // The element is the remote id that the dialog and presenter take; a null value throws
        // here.
        mapAdapter.downloadListener = ItemClickListener { _, element ->
            showDownloadDialog(element!!)
        }
        mapAdapter.cancelListener = ItemClickListener { _, element ->
            Analytics.logEvent(Analytics.AnalyticsEvent.cancelDownloadMap)
            presenter.cancelDownload(element!!)
        }
        requireBinding.buttonTwo.setOnClickListener {
            selectTab(it.id)
        }
        requireBinding.buttonOne.setOnClickListener {
            selectTab(it.id)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        requireBinding.recyclerView.layoutManager = linearLayoutManager
        requireBinding.recyclerView.setHasFixedSize(true)
        requireBinding.recyclerView.adapter = mapAdapter
    }

    /**
     * An empty query loads the whole tab instead of searching, so clearing the text restores the
     * list.
     */
    private fun applySearch(query: String) {
        binding?.text?.hide()
        when (selectedTabId) {
            R.id.buttonOne -> {
                if (query.isEmpty()) {
                    presenter.loadFirstTabMaps()
                } else {
                    presenter.searchFirstTabMaps(query)
                }
            }
            R.id.buttonTwo -> {
                if (query.isEmpty()) {
                    presenter.loadSecondTabMaps()
                } else {
                    presenter.searchSecondTabMaps(query)
                }
            }
        }
    }
}
