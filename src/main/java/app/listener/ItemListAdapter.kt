/*
 * Base list adapter whose row holders forward long presses on a row's container, with the row's
 * root view and position, to the adapter-wide longClickListener.
 */
package app.listener

import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.gardavio.artos.milchat.R

abstract class ItemListAdapter : BaseAdapter() {

    var longClickListener: ItemClickListener2? = null

    open inner class ItemViewHolder(private val rootView: View?) {

        private var itemContainer: LinearLayout? = rootView?.findViewById(R.id.container_list_item)

        private fun onLongClick(position: Int): Boolean {
            // With no listener set, returning false reports the press as unhandled.
            longClickListener?.onItemLongClick(rootView, position)?.apply {
                return this
            }
            return false
        }

        fun bindLongClickListener(position: Int) {
            itemContainer?.apply { setOnLongClickListener { onLongClick(position) } }
        }

    }

}
