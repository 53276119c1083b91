/*
 * The sheet's views are built in code, not inflated. The result reaches whichever fragment listens
 * under the same request key on this fragment's parent FragmentManager, and then the sheet closes
 * itself.
 */
package com.gardavio.artos.milchat.flow.map.tracks.metadata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks the name of a new route; Save makes the route (with the default line width) and answers
 * its id under "request_create_save_update_route_key".
 */
class TrackMetadataBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val name = EditText(context).apply { setHint(R.string.name) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(Button(context).apply {
                setText(R.string.save_)
                setOnClickListener {
                    val width = LineWidth.defaultWidth()
                    // The default width is WIDTH_3, so its ordinal 2 goes in as the third argument
                    // next to the constant itself; the name is passed as typed, empty or not.
                    val route = ChatApp.appComponent.trackUseCase.createTrack(name.text.toString(), "", width.ordinal, width)
                    // The bundle key differs from the request key, so a listener must read
                    // result_create_save_update_route_key to get the id.
                    setFragmentResult("request_create_save_update_route_key", bundleOf("result_create_save_update_route_key" to route.id))
                    dismiss()
                }
            })
        }
    }

    companion object {
        const val tag = "TrackMetadataBottomSheetDialog"

        fun newInstance() = TrackMetadataBottomSheetDialog()
    }
}
