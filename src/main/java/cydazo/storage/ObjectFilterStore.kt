package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter

/**
 * Abstraction over the persisted object filter.
 */
interface ObjectFilterStore {
    fun clearFilter()

    /**
     * Null when no filter is stored or the stored one is marked clear.
     */
    fun getFilter(): ObjectFilter?

    fun hasFilter(): Boolean

    fun setFilter(filter: ObjectFilter)
}
