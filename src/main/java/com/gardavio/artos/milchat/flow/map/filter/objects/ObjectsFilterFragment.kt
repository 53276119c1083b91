/*
 * Fragment for the map's object filter form, turning titles, hostility chips, a time interval or a
 * date range into an ObjectFilter. The presenter holds the chosen titles and hostilities, while
 * the fragment holds the interval and the two date pickers. buildFilter reads both sources, and
 * every edit runs it again through updateResultCount to show the presenter's match count. State
 * comes from the saved Bundle or, on first creation, from the presenter's stored filter, and the
 * switch listeners are attached only afterwards. The interval and date-range switches uncheck each
 * other, so at most one of them stays on.
 */
package com.gardavio.artos.milchat.flow.map.filter.objects

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.view.children
import app.analytics2.Analytics
import app.binding.FilterFormBinding
import app.binding.NumberPickerBinding
import app.extensions.createBoundDialog
import app.extensions.disallowParentIntercept
import app.map.editor.DateTimePicker
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.`object`.DateFromTo
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.model.map.`object`.AffiliationType
import app.analytics2.Logger
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ui.relation.Attitude
import objectsfilter.ObjectsFilterView

class ObjectsFilterFragment : MvpAppCompatFragment(), ObjectsFilterView {

    /**
     * Bundle keys for onSaveInstanceState and restoreState; when a key is missing, restoreState
     * reads it as an empty list or as 0.
     */
    companion object {
        private const val STATE_TITLES = "state_titles"
        private const val STATE_HOSTILITIES = "state_hostilities"
        private const val STATE_INTERVAL = "state_interval"
        private const val STATE_RANGE_FROM = "state_range_from"
        private const val STATE_RANGE_TO = "state_range_to"
    }

    /**
     * Set by Moxy through ObjectsFilterFragment$$PresentersBinder; every method here assumes it is
     * already assigned.
     */
    @InjectPresenter
    lateinit var presenter: ObjectsFilterPresenter

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window getBinding throws
     * IllegalArgumentException from requireNotNull.
     */
    private var binding: FilterFormBinding? = null
    /**
     * Both pickers are created in onViewCreated and write into fields of the current binding.
     */
    private var fromDatePicker: DateTimePicker? = null
    private var toDatePicker: DateTimePicker? = null
    /**
     * 0 means no interval; set by onIntervalSelected or restoreTimeInterval, and reset to 0 when
     * the interval switch goes off or the date-range switch goes on.
     */
    private var selectedIntervalMs = 0L

    private fun getBinding(): FilterFormBinding = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilterFormBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Titles, hostility enum names, the interval and the date range are saved here.
        outState.putStringArrayList(STATE_TITLES, ArrayList(presenter.getTitles()))
        outState.putStringArrayList(STATE_HOSTILITIES, ArrayList(presenter.getHostilities().map { it.name }))
        outState.putLong(STATE_INTERVAL, selectedIntervalMs)
        // The range is saved only while the date-range switch is on; otherwise restoreDateRange
        // later reads 0 and 0 and turns the switch off.
        if (binding?.enabledSwitch?.isChecked == true) {
            fromDatePicker?.calendar?.timeInMillis?.let { outState.putLong(STATE_RANGE_FROM, it) }
            toDatePicker?.calendar?.timeInMillis?.let { outState.putLong(STATE_RANGE_TO, it) }
        }
    }

    /**
     * The order matters: chip groups and the name input are set up before restoring, because
     * restoring adds name chips and checks hostility choices. The pickers exist before restoring,
     * because restoreDateRange writes into their calendars through safe calls that would otherwise
     * do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log screen view
        activity?.let {
            Analytics.instance.logScreenView(it, "Filter objects")
        }

        setTitleText()
        setupNameInput()
        setupHostilityChips()
        bindActionButtons()

        // ---- DateTimePicker инициализация ----
        val context = requireContext()
        // Any change to either picker's date or time recomputes the count.
        fromDatePicker = DateTimePicker(
            context = context,
            dateField = getBinding().minInput,
            timeField = getBinding().nameInput,
            onChanged = {
                updateResultCount()
            }
        )
        toDatePicker = DateTimePicker(
            context = context,
            dateField = getBinding().maxInput,
            timeField = getBinding().descriptionInput,
            onChanged = {
                updateResultCount()
            }
        )

        // ---- Состояние ----
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            applyInitialFilters()
        }
        // Bound after restoring so that setting the switches does not run their listeners.
        bindTimeAndDateListeners()

        // The count is computed once here, because restoring ran before the switch listeners
        // existed.
        updateResultCount()

        val scroll = getBinding().scrollView
        scroll.disallowParentIntercept()

        setupToggleButton()
    }

    /**
     * Called when the typed name is already among the presenter's titles.
     */
    override fun showTitleExists() {
        Toast.makeText(requireContext(), getString(R.string.error_filter_reset), Toast.LENGTH_SHORT)
            .show()
    }

    // ==== Обновление количества и др. ====
    private fun updateResultCount() {
        val filter = buildFilter()
        val count = presenter.countObjects(filter)
        getBinding().clearButton.text = getString(R.string.filter_apply, count)
        getBinding().clearButton.visibility = View.VISIBLE
        getBinding().applyButton.visibility = View.VISIBLE
    }

    /**
     * resetButton is enabled only when the presenter reports objects. Each click flips the
     * presenter's all-hidden flag first, so the logged event and the button label both reflect the
     * new value.
     */
    private fun setupToggleButton() {
        getBinding().resetButton.isEnabled = presenter.hasObjects()
        updateToggleState(presenter.isAllHidden())

        getBinding().resetButton.setOnClickListener {
            val newState = !presenter.isAllHidden()
            presenter.setAllHidden(newState)
            trackVisibilityChange(newState)
            updateToggleState(newState)
            notifyVisibilityChanged()
        }
    }

    /**
     * When everything is hidden, the filter inputs are dimmed and disabled, and the label shows
     * filter_hide_all; otherwise they are enabled with filter_show_all.
     */
    private fun updateToggleState(enabled: Boolean) {
        if (enabled) {
            setFiltersEnabled(false)
            getBinding().resetButton.text = getString(R.string.filter_hide_all)
        } else {
            setFiltersEnabled(true)
            getBinding().resetButton.text = getString(R.string.filter_show_all)
        }
    }

    private fun trackVisibilityChange(isHiding: Boolean) {
        val event = if (isHiding) {
            Analytics.AnalyticsEvent.filterObjectHideAll
        } else {
            Analytics.AnalyticsEvent.filterObjectShowAll
        }
        Analytics.instance.logEvent(event)
    }

    /**
     * Posts an empty "visibility_changed" result on the parent sheet's parentFragmentManager; if
     * the parent is not a MapFilterBottomSheetDialog, nothing is sent.
     */
    private fun notifyVisibilityChanged() {
        val parentFragment = this@ObjectsFilterFragment.parentFragment as? MapFilterBottomSheetDialog
        parentFragment?.parentFragmentManager?.setFragmentResult("visibility_changed", Bundle())
    }

    /**
     * Disabled views get alpha 0.5. Only direct children of filterInputContainer are touched, not
     * views nested deeper.
     */
    private fun setFiltersEnabled(enabled: Boolean) {
        val alpha = if (enabled) 1f else 0.5f
        getChildViews(getBinding().filterInputContainer).forEach {
            it.isEnabled = enabled
            it.alpha = alpha
        }
        getBinding().clearButton.isEnabled = enabled
        getBinding().clearButton.alpha = alpha
        getBinding().applyButton.isEnabled = enabled
        getBinding().applyButton.alpha = alpha
        getBinding().toFilter.setInteractionEnabled(enabled)
        getBinding().fromFilter.setInteractionEnabled(enabled)
    }

    /**
     * clearButton, which shows the count, runs the apply path, and applyButton runs the clear
     * path.
     */
    private fun bindActionButtons() {
        getBinding().clearButton.setOnClickListener { onApplyClicked() }
        getBinding().applyButton.setOnClickListener { onClearClicked() }
    }

    /**
     * The filter is rebuilt at click time, so it reflects exactly what the form shows.
     */
    private fun onApplyClicked() {
        val filter = buildFilter()
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectApply)
        presenter.applyFilter(filter)
        closeParentSheet()
    }

    private fun closeParentSheet() {
        (parentFragment as? MapFilterBottomSheetDialog)?.close()
    }

    /**
     * The presenter is cleared before the inputs are reset. Unchecking the switches fires their
     * listeners (already bound), which zero the interval and recount against the cleared presenter
     * before the sheet closes.
     */
    private fun onClearClicked() {
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectClear)
        presenter.clearFilter()
        resetFilterInputs()
        updateResultCount()
        closeParentSheet()
    }

    /**
     * Checking a switch that is already unchecked fires no listener, so only switches that were on
     * react here.
     */
    private fun resetFilterInputs() {
        getBinding().toFilter.clearChoices()
        getBinding().fromFilter.clearChoices()
        getBinding().searchInput.text?.clear()
        getBinding().notifySwitch.isChecked = false
        getBinding().enabledSwitch.isChecked = false
        selectedIntervalMs = 0L
        getBinding().minLabel.text = getString(R.string.off)
    }

    /**
     * Attitude values map one to one onto AffiliationType. The interval applies only while
     * notifySwitch is on, and the range only while enabledSwitch is on; if both were on, the range
     * block runs last and zeroes the interval.
     */
    private fun buildFilter(): ObjectFilter {
        val titles = presenter.getTitles()
        val hostilities = presenter.getHostilities().map {
            when (it) {
                Attitude.HOSTILE -> AffiliationType.HOSTILE
                Attitude.FRIEND -> AffiliationType.FRIEND
                Attitude.NEUTRAL -> AffiliationType.NEUTRAL
                Attitude.UNKNOWN -> AffiliationType.UNKNOWN
            }
        }

        // A fresh ObjectFilter is built on each call, and the presenter's titles are copied into
        // it.
        val filter = ObjectFilter().apply {
            this.titles.addAll(titles)
            setAffiliationTypes(hostilities)
        }
        if (getBinding().notifySwitch.isChecked) {
            filter.timeIntervalMs = selectedIntervalMs
            filter.dateFromTo.clear()
        }
        if (getBinding().enabledSwitch.isChecked) {
            filter.timeIntervalMs = 0L
            val fromTime = fromDatePicker?.calendar?.timeInMillis ?: 0L
            val toTime = toDatePicker?.calendar?.timeInMillis ?: 0L
            // A range is added only if either bound is set, and a missing end means open-ended:
            // from=1000 with to=0 gives DateFromTo(1000, Long.MAX_VALUE), while from=0 with
            // to=5000 gives DateFromTo(0, 5000).
            if (fromTime > 0L || toTime > 0L) {
                filter.dateFromTo.add(DateFromTo(fromTime, if (toTime > 0L) toTime else Long.MAX_VALUE))
            }
        }
        // clear marks a filter that holds no criteria.
        filter.clear = filter.isEmpty
        return filter
    }

    /**
     * The range is restored last, so a positive saved range turns the interval switch off and
     * zeroes the interval that restoreTimeInterval may just have set.
     */
    private fun restoreState(args: Bundle) {
        restoreTitlesFromState(args)
        restoreHostilitiesFromState(args)
        restoreTimeInterval(args.getLong(STATE_INTERVAL, 0L))
        restoreDateRange(DateFromTo(args.getLong(STATE_RANGE_FROM, 0L), args.getLong(STATE_RANGE_TO, 0L)))
    }

    /**
     * Without an argument, uses the first range of the presenter's stored filter. A range counts
     * as set when either bound is positive; its bounds go straight into the pickers' calendars
     * before their texts are refreshed.
     */
    private fun restoreDateRange(dateFromTo: DateFromTo? = presenter.getStoredFilter()?.dateFromTo?.firstOrNull()) {
        val filter = presenter.getStoredFilter()
        Logger.log("restoreDateRange: timeFrom=${dateFromTo?.timeFrom}, timeTo=${dateFromTo?.timeTo}, filter=$filter")
        if (dateFromTo != null && (dateFromTo.timeFrom > 0 || dateFromTo.timeTo > 0)) {
            getBinding().enabledSwitch.isChecked = true
            getBinding().nameLayout.visibility = View.VISIBLE
            getBinding().notifySwitch.isChecked = false
            getBinding().minLabel.visibility = View.GONE
            getBinding().iconView.visibility = View.GONE
            selectedIntervalMs = 0L
            fromDatePicker?.calendar?.timeInMillis = dateFromTo.timeFrom
            fromDatePicker?.updateTexts()
            toDatePicker?.calendar?.timeInMillis = dateFromTo.timeTo
            toDatePicker?.updateTexts()
        } else {
            getBinding().enabledSwitch.isChecked = false
            getBinding().nameLayout.visibility = View.GONE
        }
    }

    /**
     * Used only on first creation; each step defaults to the presenter's stored filter.
     */
    private fun applyInitialFilters() {
        restoreTitles()
        restoreHostilities()
        restoreTimeInterval()
        restoreDateRange()
    }

    /**
     * Maps the stored AffiliationType values back to Attitude, adds each one to the presenter, and
     * checks its chip by localized title.
     */
    private fun restoreHostilities() {
        val filter = presenter.getStoredFilter()
        val hostilities = filter?.affiliationTypes?.map {
            when (it) {
                AffiliationType.HOSTILE -> Attitude.HOSTILE
                AffiliationType.FRIEND -> Attitude.FRIEND
                AffiliationType.NEUTRAL -> Attitude.NEUTRAL
                AffiliationType.UNKNOWN -> Attitude.UNKNOWN
            }
        } ?: emptyList()

        hostilities.forEach {
            presenter.addHostility(it)
            getBinding().fromFilter.checkChoice(it.getLocalizedTitle(requireContext()))
        }
    }

    private fun restoreHostilitiesFromState(args: Bundle) {
        // Names that are not Attitude constants make valueOf throw; runCatching turns these into
        // null, and mapNotNull drops them.
        val hostilities = args.getStringArrayList(STATE_HOSTILITIES)
            ?.mapNotNull { runCatching { Attitude.valueOf(it) }.getOrNull() }
            ?: emptyList()

        hostilities.forEach {
            presenter.addHostility(it)
            getBinding().fromFilter.checkChoice(it.getLocalizedTitle(requireContext()))
        }
    }

    /**
     * Finds the label whose entry in time_interval_values parses to the same number. If no entry
     * matches, the switch stays on but the label shows R.string.off.
     */
    private fun restoreTimeInterval(restoredInterval: Long = presenter.getStoredFilter()?.timeIntervalMs ?: 0L) {
        if (restoredInterval > 0L) {
            selectedIntervalMs = restoredInterval
            getBinding().notifySwitch.isChecked = true
            getBinding().minLabel.visibility = View.VISIBLE
            getBinding().iconView.visibility = View.VISIBLE
            val labels = resources.getStringArray(R.array.time_interval_labels)
            val values = resources.getStringArray(R.array.time_interval_values)
            val index = values.indexOfFirst { it.toLongOrNull() == restoredInterval }
            getBinding().minLabel.text = if (index != -1) labels[index] else getString(R.string.off)
        } else {
            getBinding().notifySwitch.isChecked = false
            getBinding().minLabel.visibility = View.GONE
            getBinding().iconView.visibility = View.GONE
        }
    }

    /**
     * Each stored title goes both into the presenter and into a removable chip, so that removing
     * the chip can remove the title again.
     */
    private fun restoreTitles() {
        presenter.getStoredFilter()?.titles?.forEach {
            presenter.addTitle(it)
            addNameChip(it)
        }
        updateTitleVisibility()
    }

    private fun restoreTitlesFromState(args: Bundle) {
        args.getStringArrayList(STATE_TITLES)?.forEach {
            presenter.addTitle(it)
            addNameChip(it)
        }
        updateTitleVisibility()
    }

    /**
     * Trims the text, drops one trailing colon and trims again, so " Name: " becomes "Name".
     */
    private fun setTitleText() {
        val fullText = getString(R.string.search_for_events)
        val label = fullText.trim().removeSuffix(":").trim()
        getBinding().errorView.text = label
    }

    /**
     * The add button starts disabled until AddButtonTextWatcher sees non-blank text. A click trims
     * the input, ignores blank input, shows a toast for a duplicate, and otherwise adds the name,
     * clears the field and recounts.
     */
    private fun setupNameInput() {
        val addButton = getBinding().closeButton
        val inputEditText = getBinding().searchInput

        addButton.isEnabled = false
        addButton.alpha = 0.5f

        inputEditText.addTextChangedListener(AddButtonTextWatcher(addButton))

        getBinding().closeButton.setOnClickListener {
            val name = getBinding().searchInput.text.toString().trim()
            if (name.isNotEmpty()) {
                val exists = presenter.getTitles().contains(name)
                if (!exists) {
                    presenter.addTitle(name)
                    Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectNameAdd)
                    addNameChip(name)
                    getBinding().searchInput.text?.clear()
                    updateTitleVisibility()
                    updateResultCount()
                } else {
                    showTitleExists()
                }
            }
        }
        updateTitleVisibility()
    }

    /**
     * The chip's removal callback drops the name from the presenter, hides the group if no names
     * are left, and recounts.
     */
    private fun addNameChip(name: String) {
        getBinding().toFilter.addRemovableChoice(name, null, true, true) {
            presenter.removeTitle(name)
            updateTitleVisibility()
            Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectNameRemove)
            updateResultCount()
        }
    }

    /**
     * The name chip group is hidden whenever the presenter holds no titles.
     */
    private fun updateTitleVisibility() {
        val hasNames = presenter.getTitles().isNotEmpty()
        getBinding().toFilter.visibility = if (hasNames) View.VISIBLE else View.GONE
    }

    /**
     * Adds one checkable choice per Attitude.lookup entry. The listener maps a choice back to its
     * state by comparing localized titles, and ignores a title that matches none.
     */
    private fun setupHostilityChips() {
        Attitude.lookup.forEach { state ->
            getBinding().fromFilter.addCheckableChoice(
                title = state.getLocalizedTitle(requireContext()),
                iconResId = state.iconRes,
                enabled = false
            )
        }

        getBinding().fromFilter.setOnCheckedChangeListener { title, isChecked ->
            val state = Attitude.lookup.firstOrNull { it.getLocalizedTitle(requireContext()) == title } ?: return@setOnCheckedChangeListener
            if (isChecked) {
                presenter.addHostility(state)
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectHostilityAdd)
            } else {
                presenter.removeHostility(state)
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectHostilityRemove)
            }
            updateResultCount()
        }
    }

    private fun bindTimeAndDateListeners() {
        // Turning the interval on first selects index 0 (which recounts), then opens the picker,
        // then unchecks the range switch, whose own listener recounts again. Turning it off zeroes
        // the interval.
        getBinding().notifySwitch.setOnCheckedChangeListener { _, isChecked ->
            getBinding().minLabel.visibility = if (isChecked) View.VISIBLE else View.GONE
            getBinding().iconView.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectTimePeriodAdd)
                onIntervalSelected()
                showIntervalPicker()
                getBinding().enabledSwitch.isChecked = false
                getBinding().nameLayout.visibility = View.GONE
            } else {
                selectedIntervalMs = 0L
                updateResultCount()
            }
        }

        getBinding().minLabel.setOnClickListener {
            // The label reopens the picker only while the interval switch is on.
            if (getBinding().notifySwitch.isChecked) showIntervalPicker()
        }

        // Turning the range on unchecks the interval switch, whose off branch also zeroes the
        // interval and recounts.
        getBinding().enabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            getBinding().nameLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.filterObjectDateRangeAdd)
                getBinding().notifySwitch.isChecked = false
                getBinding().minLabel.visibility = View.GONE
                getBinding().iconView.visibility = View.GONE
                selectedIntervalMs = 0L
            }
            updateResultCount()
        }
    }

    // Enables the add button only while the input holds non-blank text
    class AddButtonTextWatcher(private val button: ImageButton) : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * isNullOrBlank also treats whitespace-only text as empty, which matches the trim done in
         * the add button's click handler.
         */
        override fun afterTextChanged(editable: Editable?) {
            val isEmpty = editable.isNullOrBlank()
            button.isEnabled = !isEmpty
            button.alpha = if (isEmpty) 0.5f else 1f
        }
    }

    // ==== TimePeriod picker ====
    private fun showIntervalPicker() {
        val binding = NumberPickerBinding.inflate(layoutInflater)
        val labels = resources.getStringArray(R.array.time_interval_labels)
        val values = resources.getStringArray(R.array.time_interval_values)

        binding.label.text = getString(R.string.notify_on_arrival)
        val selectedIndex = values.indexOf(selectedIntervalMs.toString()).takeIf { it != -1 } ?: 0

        val dialog = activity?.createBoundDialog(binding) ?: return
        binding.picker.apply {
            minValue = 0
            maxValue = labels.size - 1
            displayedValues = labels
            wrapSelectorWheel = false
            value = selectedIndex
        }
        binding.button.setOnClickListener {
            onIntervalSelected(binding.picker.value)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * With the default index 0, the first entry is chosen; a value that does not parse as a Long
     * gives an interval of 0.
     */
    private fun onIntervalSelected(index: Int = 0) {
        val labels = resources.getStringArray(R.array.time_interval_labels)
        val values = resources.getStringArray(R.array.time_interval_values)
        val intervalStr = values[index]
        selectedIntervalMs = intervalStr.toLongOrNull() ?: 0L
        getBinding().minLabel.text = labels[index]
        updateResultCount()
    }

    /**
     * Returns a snapshot list of direct children only.
     */
    fun getChildViews(viewGroup: ViewGroup): List<View> =
        viewGroup.children.toList()

}
