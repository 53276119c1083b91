package app.listener

import android.view.View

/** A click on a list row or one of its controls, handing on the row's item. */
fun interface ItemClickListener<T> {

    fun onItemClick(view: View?, value: T)

    operator fun invoke(view: View?, value: T) = onItemClick(view, value)
}
