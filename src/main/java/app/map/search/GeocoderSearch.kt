/*
 * Looks up place names through the platform Geocoder and collects matches as Locality entries in
 * the public results list. search returns at once when there is no network or no Geocoder.
 * Otherwise it requests up to five addresses, converts each with toLocality and keeps those that
 * pass matchesQuery. On API 33 and later a latch waits for the asynchronous listener, so both
 * branches finish before search returns; results is never cleared, so repeated calls append.
 */
package app.map.search

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import app.extensions.isNetworkAvailable
import com.gardavio.artos.milchat.model.map.Locality
import java.util.Locale
import java.util.concurrent.CountDownLatch

class GeocoderSearch(private val appContext: Context) {

	val results = arrayListOf<Locality>()

	fun search(query: String) {
		val isGeocoderAvailable = isNetworkAvailable(appContext) && Geocoder.isPresent()
		if (!isGeocoderAvailable) {
			return
		}

		try {
			val geocoder = Geocoder(appContext, Locale.getDefault())
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// At most 5 addresses are requested. On API 33+ this waits until the
				// listener has appended them or reported an error.
				val latch = CountDownLatch(1)
				geocoder.getFromLocationName(query, 5, object : Geocoder.GeocodeListener {
					override fun onGeocode(addresses: MutableList<Address>) {
						try {
							val localities = addresses.map { toLocality(it) }.filter { matchesQuery(query, it) }
							results.addAll(localities)
						} finally {
							latch.countDown()
						}
					}

					override fun onError(errorMessage: String?) {
						latch.countDown()
					}
				})
				// Blocks the calling thread until onGeocode or onError counts down; the finally in
				// onGeocode releases the latch even if mapping throws.
				latch.await()
			} else {
				@Suppress("DEPRECATION")
				val addresses = geocoder.getFromLocationName(query, 5)
				if (addresses != null) {
					val localities = addresses.map { toLocality(it) }.filter { matchesQuery(query, it) }
					results.addAll(localities)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun toLocality(address: Address): Locality {
		return Locality(
			address.adminArea ?: "",
			address.subAdminArea ?: "",
			address.locality ?: "",
			address.latitude,
			address.longitude,
			true
		)
	}

	private fun matchesQuery(query: String, locality: Locality): Boolean {
		// toLocality marks every entry as online, so this branch runs only when the locality name
		// is empty.
		if (!locality.isOnline || locality.locality.isEmpty()) {
			return locality.locality.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
		}

		return locality.region.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
			locality.district.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
			locality.locality.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
	}
}
