/*
 * Exposes a Realm ordered collection to a RecyclerView. The row count and each row are read
 * straight from the collection, but only while it is non-null and still valid; otherwise the list
 * has zero rows and getItem returns null. With autoUpdate set, attaching to a RecyclerView
 * registers one shared change listener and detaching removes it, so each change redraws every row.
 */
package app.listener

import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedRealmCollection
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults

/**
 * A RecyclerView adapter over a Realm collection. With [autoUpdate] the list is redrawn whenever
 * the collection changes while the adapter is attached to a RecyclerView.
 */
abstract class ListAdapterBase<T : RealmModel, VH : RecyclerView.ViewHolder>(
    private val data: OrderedRealmCollection<T>?,
    private val autoUpdate: Boolean
) : RecyclerView.Adapter<VH>() {

    /**
     * One instance serves both adding and removing, so the remove call finds the same listener
     * object that was added.
     */
    private val changeListener = RealmChangeListener<Any> { notifyDataSetChanged() }

    override fun getItemCount(): Int = if (isDataValid()) data!!.size else 0

    open fun getItem(index: Int): T? = if (isDataValid()) data!![index] else null

    fun isDataValid(): Boolean = data != null && data.isValid

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (autoUpdate && isDataValid()) listen(true)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (autoUpdate && isDataValid()) listen(false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun listen(add: Boolean) {
        // Only RealmResults and RealmList get the listener; any other collection type is silently
        // neither listened to nor redrawn.
        when (data) {
            is RealmResults<T> -> (changeListener as RealmChangeListener<RealmResults<T>>).let {
                if (add) data.addChangeListener(it) else data.removeChangeListener(it)
            }
            is RealmList<T> -> (changeListener as RealmChangeListener<RealmList<T>>).let {
                if (add) data.addChangeListener(it) else data.removeChangeListener(it)
            }
        }
    }
}
