/*
 * Builds and edits a map object filter: each input row (name, layer, symbol parameters,
 * coordinates, date range) has an action button that hands one criterion to the presenter, which
 * holds the filter. After each change, refreshFilterChips rebuilds the chip list from
 * presenter.filter, and each chip's close icon removes its criterion again. The selected layer is
 * kept only as the Int tag of the layer_prompt view, with -1 for none. Clear resets the
 * presenter's filter, and Submit closes the screen only when the presenter accepts the filter.
 */
package com.gardavio.artos.milchat.flow.map.objects.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.BaseMapFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.layer.Layer
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import com.gardavio.artos.milchat.repository.LayerRepository
import com.gardavio.artos.milchat.repository.Repository
import com.gardavio.artos.milchat.widget.FlowLayout
import com.gardavio.artos.milchat.widget.ObjectParamsView
import datetime.DateTimeInput
import java.util.Calendar
import moxy.presenter.InjectPresenter
import symbols.SymbolRenderer
import app.analytics2.Analytics
import util.CoordinateParser
import app.analytics2.TimeFormatter as DateFormatter
import views.ObjectFilterView

class ObjectFilterFragment : BaseMapFragment(), ObjectFilterView {
    @InjectPresenter
    lateinit var presenter: ObjectFilterPresenter

    /**
     * Resolved on first read, which is in showLayer during onViewCreated, so the fragment is
     * attached by then; the value is then cached for the fragment's life.
     */
    private val layerTitleFallback: String by lazy {
        context?.getString(R.string.layer_need_synchronization_title).toString()
    }
    private val layerInfoFallback: String by lazy {
        context?.getString(R.string.layer_need_synchronization_info).toString()
    }

    // The repository placeholder is shown as the "needs synchronization" texts
    private fun descriptionOrFallback(d: String): String = if (d == Repository.unknown.placeholder()) layerInfoFallback else d
    private fun titleOrFallback(t: String): String = if (t == Repository.unknown.placeholder()) layerTitleFallback else t

    /**
     * Created in onViewCreated only when an activity is present; while null, the time action sends
     * 0L for that end of the range.
     */
    private var fromDatePicker: DateTimeInput? = null
    private var toDatePicker: DateTimeInput? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_object_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailed(message: String) {
        showMessage(message)
    }

    /**
     * Steps run in order: chips are drawn, then the date pickers are created, then listeners are
     * attached, then the params view is wired and the first layer is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.trackScreen(it, "Object filter") }

        requireView().findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            activity?.onBackPressed()
        }

        refreshFilterChips()

        activity?.let {
            fromDatePicker = DateTimeInput(
                it,
                requireView().findViewById(R.id.object_filter_time_from_date),
                requireView().findViewById(R.id.object_filter_time_from_time),
                Calendar.getInstance()
            )
            toDatePicker = DateTimeInput(
                it,
                requireView().findViewById(R.id.object_filter_time_to_date),
                requireView().findViewById(R.id.object_filter_time_to_time),
                Calendar.getInstance()
            )
        }

        requireView().findViewById<Button>(R.id.object_filter_clear).setOnClickListener {
            Analytics.track(Analytics.AnalyticsEvent.clearObjectFilter)
            presenter.resetFilter()
            refreshFilterChips()
        }
        requireView().findViewById<Button>(R.id.object_filter_submit).setOnClickListener {
            Analytics.track(Analytics.AnalyticsEvent.applyObjectFilter)
            // submitFilter returns whether the filter was accepted; on false the screen stays open
            // so the user can adjust it.
            if (presenter.submitFilter()) activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.object_filter_title_action).setOnClickListener {
            // An empty name adds nothing; the field is cleared only after the title reaches the
            // presenter, so a typed name is never lost silently.
            requireView().findViewById<EditText>(R.id.object_name).text.let {
                if (it.isNotEmpty()) {
                    presenter.addTitle(it.toString())
                    refreshFilterChips()
                    requireView().findViewById<EditText>(R.id.object_name).text.clear()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.object_filter_time_action).setOnClickListener {
            // Both values are epoch milliseconds taken from the pickers' calendars and passed on
            // in the order read, with no ordering check here; for example, a from of 1000 and a to
            // of 500 reach addDateRange unchanged.
            val tFrom = fromDatePicker?.calendar?.time?.time ?: 0L
            val tTo = toDatePicker?.calendar?.time?.time ?: 0L
            presenter.addDateRange(tFrom, tTo)
            refreshFilterChips()
        }

        requireView().findViewById<ImageView>(R.id.object_filter_range_action).setOnClickListener {
            val lat = requireView().findViewById<EditText>(R.id.coordinate_x).text.toString()
            val lon = requireView().findViewById<EditText>(R.id.coordinate_y).text.toString()
            // A null result means the two fields could not be parsed. In that case the fields are
            // left as typed so the user can correct them, and an error message is shown instead.
            val position = CoordinateParser.parse(lat, lon, null, 2)
            if (position != null) {
                presenter.addPosition(position)

                refreshFilterChips()

                requireView().findViewById<EditText>(R.id.coordinate_x).text.clear()
                requireView().findViewById<EditText>(R.id.coordinate_y).text.clear()
            } else {
                onFailed(context?.getString(R.string.error_wrong_search_range) ?: "Error")
            }
        }
        requireView().findViewById<ImageView>(R.id.object_filter_object_info_action).setOnClickListener {
            // A chip is added only when the params view holds an object with a symbol;
            // refreshParams then reassigns cydaZoObject from presenter.listener and redraws the
            // form.
            requireView().findViewById<ObjectParamsView>(R.id.object_filter_params).cydaZoObject?.symbol?.let {
                presenter.addSymbol(it)
            }
            refreshParams()
            refreshFilterChips()
        }

        // The preview view must be attached before the first refreshParams so the initial refresh
        // has a preview to draw into.
        requireView().findViewById<ObjectParamsView>(R.id.object_filter_params).setObjectPreview(requireView().findViewById(R.id.object_filter_object_view))
        refreshParams()

        requireView().findViewById<RelativeLayout>(R.id.object_filter_layer_item).setOnClickListener {
            showLayerList()
        }
        // -1 marks that no layer is selected
        requireView().findViewById<AppCompatTextView>(R.id.layer_prompt).tag = -1

        requireView().findViewById<ImageView>(R.id.object_filter_layer_action).setOnClickListener {
            // The tag is -1 until showLayer stores a layerId, so the tap is ignored when no layer
            // is selected; the cast assumes the tag is always an Int.
            if (requireView().findViewById<AppCompatTextView>(R.id.layer_prompt).tag as Int == -1) return@setOnClickListener
            presenter.addLayer(requireView().findViewById<AppCompatTextView>(R.id.layer_prompt).tag as Int)
            refreshFilterChips()
        }

        // The first available layer is preselected. With no layers, the tag stays -1 and the name
        // shows the empty-list text, so the add action does nothing.
        presenter.availableLayers.firstOrNull()?.let {
            showLayer(it)
        } ?: run {
            requireView().findViewById<TextView>(R.id.layer_name).text = getString(R.string.layer_list_empty)
        }
    }

    /**
     * An empty list shows a message instead of an empty picker; the picker callback casts the
     * chosen item to Layer, so availableLayers must hold only Layer items.
     */
    private fun showLayerList() {
        presenter.availableLayers.let {
            if (it.isEmpty()) {
                showMessage(getString(R.string.layer_list_empty))
                return
            }
            showItemPicker(it, { _, item ->
                showLayer(item as Layer)
            })
        }
    }

    /**
     * Points the params view at the presenter's current object and redraws it; this is also called
     * after adding a symbol so the form reflects the presenter's state.
     */
    private fun refreshParams() {
        requireView().findViewById<ObjectParamsView>(R.id.object_filter_params).cydaZoObject = presenter.listener
        requireView().findViewById<ObjectParamsView>(R.id.object_filter_params).refresh()
    }

    /**
     * Only updates the labels and the selection tag; the layer becomes a filter criterion only
     * when the layer action is tapped.
     */
    private fun showLayer(l: Layer) {
        requireView().findViewById<TextView>(R.id.layer_name).text = titleOrFallback(l.title)
        requireView().findViewById<TextView>(R.id.layer_notes).text =
            descriptionOrFallback(l.description)
        requireView().findViewById<AppCompatTextView>(R.id.layer_prompt).tag = l.layerId
    }

    /**
     * One removable chip. It is inflated with parameters_flow as parent for layout params but not
     * attached, so the caller must call addView on rootView.
     */
    inner class ParameterView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.button_filter_parameter,
            requireView().findViewById<FlowLayout>(R.id.parameters_flow),
            false
        )
        val nameText = rootView.findViewById<TextView>(R.id.filter_parameter_item)
        /**
         * Stays hidden unless setSymbol is called, so only symbol chips show an icon.
         */
        private val targetIcon = rootView.findViewById<ImageView>(R.id.filter_parameter_target)
        val closeIcon = rootView.findViewById<ImageView>(R.id.filter_parameter_close)

        fun setSymbol(ms: String) {
            // Renders the symbol code as a bitmap at size 32 and makes the icon visible.
            targetIcon.setImageBitmap(SymbolRenderer.render(MilSymbol.get(ms), 32))
            targetIcon.visibility = View.VISIBLE
        }
    }

    override fun refreshFilterChips() {
        // Every call drops all chips and re-adds them from presenter.filter in a fixed order:
        // titles, layers, symbols, positions, date ranges.
        requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeAllViewsInLayout()
        // Without a context no chips are built, so the flow stays empty.
        context?.let { c ->
            presenter.filter.let { f ->
                f.titles.forEach { title ->
                    ParameterView(c).let { pv ->
                        pv.nameText.text = title
                        // Closing removes the criterion from the presenter and only this chip's
                        // view, without rebuilding the rest of the list.
                        pv.closeIcon.setOnClickListener {
                            presenter.removeTitle(title)
                            requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeView(pv.rootView)
                        }
                        requireView().findViewById<FlowLayout>(R.id.parameters_flow).addView(pv.rootView)
                    }
                }
                // Layer chips show the repository's title for the stored layer id, inserted into
                // the target_filter_layer string.
                f.layers.forEach { layer ->
                    ParameterView(c).let { pv ->
                        pv.nameText.text = getString(R.string.target_filter_layer, LayerRepository.layerTitle(layer))
                        pv.closeIcon.setOnClickListener {
                            presenter.removeLayer(layer)
                            requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeView(pv.rootView)
                        }

                        requireView().findViewById<FlowLayout>(R.id.parameters_flow).addView(pv.rootView)
                    }
                }
                // Symbol chips set no name text and show only the rendered symbol icon.
                f.symbols.forEach { s ->
                    ParameterView(c).let { pv ->
                        pv.closeIcon.setOnClickListener {
                            presenter.removeSymbol(s)
                            requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeView(pv.rootView)
                        }
                        pv.setSymbol(s)
                        requireView().findViewById<FlowLayout>(R.id.parameters_flow).addView(pv.rootView)
                    }
                }
                f.positions.forEach { position ->
                    ParameterView(c).let { pv ->
                        pv.nameText.text = position.toString()
                        pv.closeIcon.setOnClickListener {
                            presenter.removePosition(position)
                            requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeView(pv.rootView)
                        }

                        requireView().findViewById<FlowLayout>(R.id.parameters_flow).addView(pv.rootView)
                    }
                }
                // Each range chip formats both ends with DateFormatter; the close listener
                // captures the same dt object that is passed to removeDateRange.
                f.dateFromTo.forEach { dt ->
                    ParameterView(c).let { pv ->
                        pv.nameText.text = c.getString(R.string.target_filter_date_range, DateFormatter.format(dt.timeFrom), DateFormatter.format(dt.timeTo))

                        pv.closeIcon.setOnClickListener {
                            presenter.removeDateRange(dt)
                            requireView().findViewById<FlowLayout>(R.id.parameters_flow).removeView(pv.rootView)
                        }
                        requireView().findViewById<FlowLayout>(R.id.parameters_flow).addView(pv.rootView)
                    }
                }
            }
        }
    }
}
