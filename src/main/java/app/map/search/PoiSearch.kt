/*
 * Gathers locality matches for a query from the Geocoder and from two bundled CSV lists and emits
 * them as one list through a Single. The work runs on subscription and blocks while the Geocoder
 * search waits. Geocoder results count as full matches. The output puts all exactMatches first,
 * then containedMatches, then suffixMatches, and each tier is ordered Geocoder, first list, second
 * list.
 */
package app.map.search

import android.content.Context
import com.gardavio.artos.milchat.model.map.Locality
import io.reactivex.Single

class PoiSearch(private val appContext: Context) {

	private val uaListPath = "poi/ua-list.csv"
	private val ruListPath = "poi/ru-list.csv"

	fun searchLocalities(query: String): Single<List<Locality>> = Single.create { emitter ->
		val fullMatch = arrayListOf<Locality>()
		val middleMatch = arrayListOf<Locality>()
		val partialMatch = arrayListOf<Locality>()

		val geocoder = GeocoderSearch(appContext)
		geocoder.search(query)
		fullMatch.addAll(geocoder.results)

		val ukrainianSearch = LocalityFileSearcher(appContext, uaListPath)
		ukrainianSearch.search(query)
		fullMatch.addAll(ukrainianSearch.exactMatches)
		middleMatch.addAll(ukrainianSearch.containedMatches)
		partialMatch.addAll(ukrainianSearch.suffixMatches)

		val russianSearch = LocalityFileSearcher(appContext, ruListPath)
		russianSearch.search(query)
		fullMatch.addAll(russianSearch.exactMatches)
		middleMatch.addAll(russianSearch.containedMatches)
		partialMatch.addAll(russianSearch.suffixMatches)

		emitter.onSuccess(fullMatch + middleMatch + partialMatch)
	}
}
