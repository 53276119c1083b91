package app.listener

import android.view.View

/** A click on the row at [position]. */
fun interface OnItemClickListener {

    fun onItemClick(view: View, position: Int)
}
