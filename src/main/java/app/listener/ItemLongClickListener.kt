package app.listener

import android.view.View

/** A long click on the row at [position]; true when the click was consumed. */
fun interface ItemLongClickListener {

    fun onItemLongClick(view: View?, position: Int): Boolean
}

typealias ItemClickListener2 = ItemLongClickListener
