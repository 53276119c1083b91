package com.gardavio.artos.milchat.flow.map.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.filter.objects.ObjectsFilterFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The map's filter sheet, holding the objects filter form. */
class MapFilterBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.map_filter_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.map_filter_container, ObjectsFilterFragment()).commit()
        }
    }

    /** Closes the sheet, as the filter's apply and clear do. */
    fun C6() = dismiss()

    companion object {
        const val TAG = "map_filter"
    }
}
