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
    fun A1(): List<String> = titles.toList()

    /** The hostilities picked. */
    fun z1(): List<Attitude> = hostilities.toList()

    fun r1(title: String) {
        titles.add(title)
    }

    fun E1(title: String) {
        titles.remove(title)
    }

    fun q1(attitude: Attitude) {
        hostilities.add(attitude)
    }

    fun D1(attitude: Attitude) {
        hostilities.remove(attitude)
    }

    /** How many objects of the visible layers [filter] lets through. */
    fun t1(filter: ObjectFilter): Int = targets.filterTargets(filter).size

    /** The stored filter, or null when none is set. */
    fun v1(): ObjectFilter? = objectFilterStore.getFilter()

    /** Stores [filter]; the object lists and the map show what it lets through. */
    fun F1(filter: ObjectFilter) {
        if (filter.isClear) objectFilterStore.clearFilter() else objectFilterStore.setFilter(filter)
    }

    /** Clears the picked values and the stored filter. */
    fun s1() {
        titles.clear()
        hostilities.clear()
        objectFilterStore.clearFilter()
    }

    /** Whether there are objects to hide or show. */
    fun B1(): Boolean = targets.getAllTargets().isNotEmpty()

    /** Whether every layer and object is hidden. */
    fun C1(): Boolean = configurationFacade.isAllLayersAndObjectsHidden

    fun G1(hidden: Boolean) {
        configurationFacade.setAllLayersAndObjectsHidden(hidden)
    }
}
