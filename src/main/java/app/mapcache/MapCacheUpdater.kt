/*
 * Updates stored Map and ElevationMap records in the default Realm, either their size along with
 * an update timestamp or the enabled flag. Each public method opens the default instance, runs one
 * transaction that calls a private save helper, and closes the instance through use. Records are
 * matched by query rather than by identity, so every matching row is changed, and no match changes
 * nothing.
 */
package app.mapcache

import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import io.realm.Realm
import org.joda.time.DateTime

object MapCacheUpdater {

    fun setElevationMapSize(map: ElevationMap, size: Long) {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> saveElevationMapSize(map, size, realm)} }
    }

    fun setMapSize(map: Map, size: Long) {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> saveMapSize(map, size, realm)} }
    }

    /**
     * Matches on both name and url, so all Map rows with that pair receive the new size.
     */
    private fun saveMapSize(map: Map, size: Long, realm: Realm) {
        realm.where(Map::class.java)
                .equalTo("name", map.name)
                .equalTo("url", map.url)
                .findAll()
                .forEach {
                    it.size = size
                    // The timestamp is stored as Joda's ISO string for the current local time, not
                    // as a date type.
                    it.updateDate = DateTime.now().toString()
                }
    }

    private fun saveElevationMapSize(map: ElevationMap, size: Long, realm: Realm) {
        realm.where(ElevationMap::class.java)
                .equalTo("name", map.name)
                .equalTo("url", map.url)
                .findAll().forEach {
                    it.size = size
                    it.updateDate = DateTime.now().toString()
                }
    }

    /**
     * Matches on url alone, so every Map sharing that url is toggled, whatever its name.
     */
    private fun saveMapEnabled(url: String, enabled: Boolean, realm: Realm) {
        realm.where(Map::class.java)
                .equalTo("url", url)
                .findAll().forEach {
                    it.enabled = enabled
                }
    }

    fun setMapEnabled(url: String, enabled: Boolean) {
        Realm.getDefaultInstance().use { it.executeTransaction { realm -> saveMapEnabled(url, enabled, realm)} }
    }
}
