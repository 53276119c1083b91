/*
 * Single-method callback interface that receives a search query string.
 */
package app.map.search

interface SearchQueryListener {
    fun onQueryText(query: String)
}
