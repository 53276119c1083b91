/*
 * A callback that receives the index of the page that became current.
 */
package app.chat3

interface PageChangeListener {
    fun onPageChanged(position: Int)
}
