package com.gardavio.artos.milchat.flow.map.filter.objects

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import cydazo.storage.CydazoTargetRepository
import cydazo.storage.ObjectFilterStore
import moxy.InjectViewState
import moxy.MvpPresenter
import objectsfilter.ObjectsFilterView
import ui.relation.Attitude
import javax.inject.Inject

/**
 * The objects filter as the form builds it: the titles and hostilities picked so far, how many
 * objects a filter lets through, and the stored filter the object lists and the map apply.
 */
@InjectViewState
class ObjectsFilterPresenter : MvpPresenter<ObjectsFilterView>() {

    @Inject
    lateinit var objectFilterStore: ObjectFilterStore

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    private val targets = CydazoTargetRepository()
    private val titles = LinkedHashSet<String>()
    private val hostilities = LinkedHashSet<Attitude>()

    init {
        ChatApp.appComponent.injectObjectsFilter(this)
    }

    /** The titles picked. */
    fun getTitles(): List<String> = titles.toList()

    /** The hostilities picked. */
    fun getHostilities(): List<Attitude> = hostilities.toList()

    fun addTitle(title: String) {
        titles.add(title)
    }

    fun removeTitle(title: String) {
        titles.remove(title)
    }

    fun addHostility(attitude: Attitude) {
        hostilities.add(attitude)
    }

    fun removeHostility(attitude: Attitude) {
        hostilities.remove(attitude)
    }

    /** How many objects of the visible layers [filter] lets through. */
    fun countObjects(filter: ObjectFilter): Int = targets.filterTargets(filter).size

    /** The stored filter, or null when none is set. */
    fun getStoredFilter(): ObjectFilter? = objectFilterStore.getFilter()

    /** Stores [filter]; the object lists and the map show what it lets through. */
    fun applyFilter(filter: ObjectFilter) {
        if (filter.isClear) objectFilterStore.clearFilter() else objectFilterStore.setFilter(filter)
    }

    /** Clears the picked values and the stored filter. */
    fun clearFilter() {
        titles.clear()
        hostilities.clear()
        objectFilterStore.clearFilter()
    }

    /** Whether there are objects to hide or show. */
    fun hasObjects(): Boolean = targets.getAllTargets().isNotEmpty()

    /** Whether every layer and object is hidden. */
    fun isAllHidden(): Boolean = configurationFacade.isAllLayersAndObjectsHidden

    fun setAllHidden(hidden: Boolean) {
        configurationFacade.setAllLayersAndObjectsHidden(hidden)
    }
}
