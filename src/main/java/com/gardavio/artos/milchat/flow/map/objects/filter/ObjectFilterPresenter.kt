/*
 * Keeps an editable object filter in memory, loaded on first use from ObjectService or started
 * empty, and lets the screen add and remove titles, symbols, positions, date ranges and layers.
 * Each add rejects a value already present and sends the duplicate error to the view instead.
 * Edits change only the cached filter until submitFilter saves it. clearFilter drops the cache,
 * and resetFilter also clears the stored filters and the listener.
 */
package com.gardavio.artos.milchat.flow.map.objects.filter

import android.content.Context
import c9.ObjectFilterListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.DateFromTo
import com.gardavio.artos.milchat.model.map.layer.Layer
import com.gardavio.artos.milchat.model.map.`object`.ObjectFilter
import com.gardavio.artos.milchat.model.map.`object`.TargetPosition
import com.gardavio.artos.milchat.service.map.layers.LayerService
import com.gardavio.artos.milchat.service.map.objects.ObjectService
import e9.ObjectFilterView
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import t7.MessageCallback

@InjectViewState
class ObjectFilterPresenter : MvpPresenter<ObjectFilterView?>(), MessageCallback {
    init {
        ChatApp.appComponent().inject(this)
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var objectService: ObjectService

    @Inject
    lateinit var layerService: LayerService

    private var filter: ObjectFilter? = null
    private var listener: ObjectFilterListener? = null
    /**
     * Loads lazily and caches the result. The same object comes back until clearFilter or
     * resetFilter sets filter to null, so edits made here and through currentFilter all change one
     * shared instance.
     */
    private val filterRaw: ObjectFilter
        get() {
            if (filter == null) {
                filter = objectService.loadFilter()
                if (filter == null) filter = ObjectFilter()
            }
            return filter!!
        }

    override fun onMessage(message: String) {
        viewState.onMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.onFailed(message)
    }

    fun addLayer(layerId: Int) {
        if (!filterRaw.layers.contains(layerId)) {
            filterRaw.layers.add(layerId)
        } else {
            viewState.onFailed(context.getString(R.string.duplicate_filter_error))
        }
    }

    /**
     * Only symbol additions notify the listener, and only if getListener has created one.
     */
    fun addSymbol(cydaZo: String) {
        if (!filterRaw.symbols.contains(cydaZo)) {
            filterRaw.symbols.add(cydaZo)
            if (listener != null) {
                listener!!.onChanged()
            }
        } else {
            viewState.onFailed(context.getString(R.string.duplicate_filter_error))
        }
    }

    fun addPosition(position: TargetPosition) {
        // Positions count as duplicates when their toString forms match, not by equality.
        if (filterRaw.positions.firstOrNull { it.toString() == position.toString() } == null) {
            filterRaw.positions.add(position)
        } else {
            viewState.onFailed(context.getString(R.string.duplicate_filter_error))
        }
    }

    fun addDateRange(dateFromTimestamp: Long, dateToTimestamp: Long) {
        // A range is a duplicate only if both ends match: with (100, 200) stored, (100, 300) is
        // still added.
        if (filterRaw.dateFromTo.firstOrNull { it.timeFrom == dateFromTimestamp && it.timeTo == dateToTimestamp } == null) {
            filterRaw.dateFromTo.add(DateFromTo(dateFromTimestamp, dateToTimestamp))
        } else {
            viewState.onFailed(context.getString(R.string.duplicate_filter_error))
        }
    }

    fun addTitle(title: String) {
        if (!filterRaw.titles.contains(title)) {
            filterRaw.titles.add(title)
        } else {
            viewState.onFailed(context.getString(R.string.duplicate_filter_error))
        }
    }

    fun resetFilter() {
        objectService.clearFilters()
        clearFilter()
        // A later getListener call then builds a fresh listener.
        listener = null
    }

    fun clearFilter() {
        filter = null
    }

    fun removeLayer(layerId: Int) {
        filterRaw.layers.remove(layerId)
    }

    fun removeSymbol(cydaZo: String) {
        filterRaw.symbols.remove(cydaZo)
    }

    fun removePosition(position: TargetPosition) {
        // Matches by equality, and a position that is not present is left alone.
        filterRaw.positions.remove(position)
    }

    fun removeDateRange(date: DateFromTo) {
        filterRaw.dateFromTo.remove(date)
    }

    fun removeTitle(title: String) {
        filterRaw.titles.remove(title)
    }

    /**
     * Returns the live cached filter, not a copy.
     */
    val currentFilter: ObjectFilter
        get() = filterRaw

    fun getAvailableLayers(): List<Layer> {
        return layerService.getLayers()
    }

    fun getListener(): ObjectFilterListener? {
        if (listener == null) {
            listener = ObjectFilterListener()
        }
        return listener
    }

    fun submitFilter(): Boolean {
        val emptyError = context.getString(R.string.target_filter_is_empty)
        // Because && binds tighter than ||, this fails when filter has not been read or changed
        // since creation or the last clear, or when all five lists are empty. A filter with a
        // single title passes and is saved.
        if (filter == null ||
            filterRaw.titles.isEmpty() &&
            filterRaw.symbols.isEmpty() &&
            filterRaw.positions.isEmpty() &&
            filterRaw.dateFromTo.isEmpty() &&
            filterRaw.layers.isEmpty()
        ) {
            onFailed(emptyError)
            return false
        } else {
            objectService.saveFilter(filterRaw)
        }
        return true
    }
}
