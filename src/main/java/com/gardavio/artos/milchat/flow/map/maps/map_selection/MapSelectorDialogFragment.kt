/*
 * A dialog lets the user pick one online map type and a set of offline maps, shown in two tabs
 * that share one RecyclerView. The presenter supplies the starting lists and selection, and each
 * tab swaps in its own adapter. Confirm hands both selections back to the presenter, records the
 * online type as an analytics user property, notifies the listener and closes the dialog. Both
 * map-manager actions open the maps manager screen in the main activity and dismiss the dialog.
 */
package com.gardavio.artos.milchat.flow.map.maps.map_selection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.settings.maps.manager.MapsManagerFragment
import com.gardavio.artos.milchat.model.map.OnlineMapType
import app.analytics2.Analytics as AnalyticsTracker
import app.analytics2.AnalyticsValue as MapProviderType
import app.analytics2.UserProperty as PreferenceKeys
import androidx.appcompat.app.AlertDialog
import app.extensions.hide
import app.extensions.mainActivity
import app.extensions.show
import moxy.MvpAppCompatDialogFragment
import moxy.MvpView
import moxy.presenter.InjectPresenter
import databinding.MapSelectorBinding
import mapadapters.MapReorderCallback
import mapadapters.OfflineMapAdapter
import mapadapters.OnlineMapAdapter

class MapSelectorDialogFragment : MvpAppCompatDialogFragment(), MvpView {

    @InjectPresenter
    lateinit var presenter: MapSelectorDialogPresenter

    private var binding: MapSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val mBinding: MapSelectorBinding
        get() = binding!!

    private lateinit var onlineAdapter: OnlineMapAdapter
    private lateinit var offlineAdapter: OfflineMapAdapter
    /**
     * Invoked only from confirm, just before dismiss, so the caller learns about the new selection
     * while the dialog still exists.
     */
    private var onMapSelectedListener: (() -> Unit)? = null
    /**
     * Kept so that the helper from an earlier offline-tab visit can be detached before a new one
     * is attached.
     */
    private var offlineTouchHelper: ItemTouchHelper? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Besides the transparent background, it also clears the color of the platform title
        // divider when the window contains one.
        dialog.window?.decorView?.findViewById<View>(
            resources.getIdentifier("titleDivider", "id", "android")
        )
            ?.setBackgroundColor(Color.TRANSPARENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapSelectorBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the view hierarchy is not held after the view is gone, and mBinding
        // then fails fast.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            AnalyticsTracker.setTitle(it, "Map type manager")
        }

        // Adapters are rebuilt from the presenter on every view creation. toMutableList gives the
        // offline adapter its own copy, so drag reordering does not change the presenter's list.
        onlineAdapter = OnlineMapAdapter(presenter.onlineMapTypes(), presenter.selectedOnlineMap())
        offlineAdapter = OfflineMapAdapter(presenter.offlineMaps().toMutableList())

        mBinding.mapList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        mBinding.onlineTab.setOnClickListener(::onOnlineTabClick)
        mBinding.offlineTab.setOnClickListener(::onOfflineTabClick)
        mBinding.confirmButton.setOnClickListener(::onConfirmClick)
        mBinding.actionOpenMapManager.setOnClickListener(::onOpenMapManagerClick)
        mBinding.emptyOfflineMapStateView.action.setOnClickListener(::onEmptyStateActionClick)
        mBinding.emptyOfflineMapStateView.message.setText(R.string.map_sources_no_offline)
        mBinding.emptyOfflineMapStateView.action.setText(R.string.maps_manager_title)
        // The online tab is the default, and both adapters already exist at this point.
        selectTab(R.id.online_tab)
    }

    /**
     * Online types with no branch here leave the user property unchanged.
     */
    private fun saveMapType(mapType: OnlineMapType) {
        when (mapType) {
            OnlineMapType.OPEN_STREET_MAP ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.OPEN_STREET_MAP)
            OnlineMapType.OPEN_TOPO_MAP ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.OPEN_TOPO_MAP)
            OnlineMapType.GOOGLE_MAPS_ROAD ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.GOOGLE_MAPS_ROAD)
            OnlineMapType.GOOGLE_MAPS_SATELLITE ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.GOOGLE_MAPS_SATELLITE)
            OnlineMapType.GOOGLE_MAPS_HYBRID ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.GOOGLE_MAPS_HYBRID)
            OnlineMapType.ESRI_WORLD_IMAGERY ->
                AnalyticsTracker.setPreference(PreferenceKeys.onlineMapType, MapProviderType.ESRI_WORLD_IMAGERY)
            else -> {}
        }
    }

    private fun onOnlineTabClick(view: View) {
        selectTab(view.id)
    }

    private fun onOfflineTabClick(view: View) {
        selectTab(view.id)
    }

    private fun onConfirmClick(view: View) {
        // Read before dismiss, so the choice still decides whether the notice appears after the
        // dialog closes.
        val isTopoMapSelected = onlineAdapter.selectedMap().type == OnlineMapType.OPEN_TOPO_MAP
        // Offline maps are passed first, then the online map, and only after that is the listener
        // fired.
        presenter.setSelectedOfflineMaps(offlineAdapter.selectedMaps())
        presenter.setSelectedOnlineMap(onlineAdapter.selectedMap())
        saveMapType(onlineAdapter.selectedMap().type)

        onMapSelectedListener?.invoke()
        dismiss()
        // Topo maps get an extra notice once the dialog is closed
        if (isTopoMapSelected)
            showMessageDialog()
    }

    private fun onOpenMapManagerClick(view: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.openMapManager)
        // If no MainActivity is found, the click does nothing beyond the analytics event. The
        // picker closes, so the maps manager shows.
        mainActivity()?.openFragment(MapsManagerFragment.newInstance(), true)
        dismiss()
    }

    private fun onEmptyStateActionClick(view: View) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.openMapManager)
        mainActivity()?.openFragment(MapsManagerFragment.newInstance(), true)
        dismiss()
    }

    private fun showMessageDialog() {
        // If the fragment no longer has a context, for example after it has been detached, no
        // message is shown.
        AlertDialog.Builder(context ?: return)
            .setMessage(R.string.topo_maps_messages_title)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun updateOfflineContent() {
        // The empty state depends on the selected offline maps, not on how many maps exist. With
        // no selection, the hint and the manager button are hidden and the empty view takes their
        // place.
        if (offlineAdapter.selectedMaps().isEmpty()) {
            mBinding.offlineMapHint.hide()
            mBinding.actionOpenMapManager.hide()
            mBinding.emptyOfflineMapStateView.show()
        } else {
            mBinding.offlineMapHint.show()
            mBinding.actionOpenMapManager.show()
            mBinding.emptyOfflineMapStateView.hide()
        }
    }

    /**
     * Ids other than the two tab ids leave the UI unchanged.
     */
    private fun selectTab(id: Int) {
        when (id) {
            R.id.offline_tab -> {
                mBinding.offlineTab.isSelected = true
                mBinding.onlineTab.isSelected = false
                updateOfflineContent()
                // Guarded so a call made before onViewCreated assigns the adapters does nothing
                // beyond toggling the tabs and content.
                if (::offlineAdapter.isInitialized) {
                    // Offline maps can be reordered by dragging
                    offlineTouchHelper?.attachToRecyclerView(null)
                    val reorderCallback = MapReorderCallback(offlineAdapter)
                    val itemTouchHelper = ItemTouchHelper(reorderCallback)
                    itemTouchHelper.attachToRecyclerView(mBinding.mapList)
                    offlineTouchHelper = itemTouchHelper
                    mBinding.mapList.apply {
                        // The drag listener captures this visit's helper, so starting a drag from
                        // a handle always uses the currently attached helper.
                        offlineAdapter.setOnStartDragListener {
                            itemTouchHelper.startDrag(it)
                        }
                        adapter = offlineAdapter
                    }
                }
            }
            R.id.online_tab -> {
                mBinding.onlineTab.isSelected = true
                mBinding.offlineTab.isSelected = false
                // The offline hint, manager button and empty state are hidden regardless of the
                // offline selection.
                mBinding.actionOpenMapManager.hide()
                mBinding.offlineMapHint.hide()
                mBinding.emptyOfflineMapStateView.hide()
                if (::onlineAdapter.isInitialized) {
                    mBinding.mapList.adapter = onlineAdapter
                }
            }
        }
    }

    /**
     * Passing null clears the listener, and confirm then only saves the selection and dismisses.
     */
    fun setOnMapSelectedListener(listener: (() -> Unit)?) {
        onMapSelectedListener = listener
    }
}
