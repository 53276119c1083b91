/*
 * Builds a bottom sheet with one button per TABS entry above a container that holds the chosen
 * tab's fragment. Each click stores the picked tab in UserConfigurationRepository, and the stored
 * tab is read back when the view is created, so the sheet reopens on it. showTab marks the
 * matching button selected and, unless told not to, replaces the container's fragment.
 */
package com.gardavio.artos.milchat.flow.map.filter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.extensions.setBackgroundFromAttr
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.flow.map.filter.layers.LayersFilterFragment
import com.gardavio.artos.milchat.flow.map.filter.objects.ObjectsFilterFragment
import com.gardavio.artos.milchat.flow.map.filter.routes.RoutesFilterFragment
import com.gardavio.artos.milchat.model.map.MapFilterTab
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The map's filter sheet: its layers, objects and routes tabs; it opens on the tab last picked. */
class MapFilterBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundFromAttr(context, R.attr.screen_background)
            addView(LinearLayout(context).apply {
                // Each button gets an equal share of the row through a zero width and a weight of
                // 1.
                TABS.forEach { (tab, buttonId, title) ->
                    addView(Button(context).apply {
                        id = buttonId
                        setText(title)
                        setBackgroundResource(R.drawable.track_tab)
                        setTextColor(Color.BLACK)
                        // The tab is saved before it is shown, so the next opening of the sheet
                        // starts on it.
                        setOnClickListener { UserConfigurationRepository.setMapFilterTab(tab); showTab(tab) }
                    }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
            })
            addView(FrameLayout(context).apply { id = R.id.map_filter_container })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, replace is false: the child fragment manager has already brought back
        // the tab's fragment, so only the buttons are marked and no second fragment is added.
        showTab(UserConfigurationRepository.getMapFilterTab(), replace = savedInstanceState == null)
    }

    private fun showTab(tab: MapFilterTab, replace: Boolean = true) {
        // The non-null assertion relies on every TABS id belonging to a button added in
        // onCreateView.
        TABS.forEach { (it, buttonId) -> requireView().findViewById<View>(buttonId)!!.isSelected = it == tab }
        if (!replace) return
        // The when has no else branch, so a new MapFilterTab value will not compile until a
        // fragment is chosen for it here.
        val fragment = when (tab) {
            MapFilterTab.LAYERS -> LayersFilterFragment()
            MapFilterTab.OBJECTS -> ObjectsFilterFragment()
            MapFilterTab.ROUTES -> RoutesFilterFragment()
        }
        childFragmentManager.beginTransaction().replace(R.id.map_filter_container, fragment).commit()
    }

    /** Closes the sheet, as the filter's apply and clear do. */
    fun close() = dismiss()

    companion object {
        const val TAG = "map_filter"
        // Each entry is tab, button id and title; the list order is the buttons' order in the row.
        private val TABS = listOf(
            Triple(MapFilterTab.LAYERS, R.id.map_filter_layers, R.string.map_layers),
            Triple(MapFilterTab.OBJECTS, R.id.map_filter_objects, R.string.map_filter_objects),
            Triple(MapFilterTab.ROUTES, R.id.map_filter_routes, R.string.track_list)
        )
    }
}
