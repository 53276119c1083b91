/*
 * Removes all decorations one by one from index zero.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecorations() {
    while(itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
