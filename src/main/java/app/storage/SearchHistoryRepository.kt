/*
 * Keeps search history as a list on the first UserConfiguration object in the default Realm. Each
 * public method opens its own Realm instance and closes it through use. Writes run inside a
 * transaction. When no UserConfiguration exists, reads return null and writes do nothing.
 */
package app.storage

import com.gardavio.artos.milchat.data.db.entity.config.UserConfiguration
import com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmList
import kotlin.io.use

object SearchHistoryRepository {

    /**
     * Filters the list on its "type" field. The result is null when there is no configuration or
     * no history list.
     */
    fun getSearchHistory(type: String): OrderedRealmCollection<SearchHistoryRecordEntity>? {
        val realm = Realm.getDefaultInstance()
        realm.use { realm ->
            val config = realm.where(UserConfiguration::class.java).findFirst()
            val historyRecords =
                config?.searchHistoryRecords?.where()?.equalTo("type", type)?.findAll()
            // copyFromRealm detaches the records, and wrapping them in an unmanaged RealmList
            // keeps the result usable after use closes the Realm.
            return historyRecords?.let { RealmList(*realm.copyFromRealm(it).toTypedArray()) }
        }
    }

    fun removeSearchRecord(searchRecord: SearchHistoryRecordEntity) {
        val realm = Realm.getDefaultInstance()
        realm.use { realm ->
            realm.executeTransaction {
                deleteSearchRecordInRealm(searchRecord, it)
            }
        }
    }

    /**
     * Удаляем все указанные записи SearchHistoryRecordEntity из кеша
     */
    fun removeSearchRecordsOfType(type: String) {
        val realm = Realm.getDefaultInstance()
        realm.use { realm ->
            realm.executeTransaction {
                deleteSearchRecordsOfTypeInRealm(realm, type, it)
            }
        }
    }

    /**
     * Сохранение переданных значений в кеш
     */
    fun addSearchRecord(searchRecord: SearchHistoryRecordEntity) {
        val realm = Realm.getDefaultInstance()
        realm.use { realm ->
            realm.executeTransaction {
                insertSearchRecordInRealm(searchRecord, it)
            }
        }
    }

    /**
     * RealmList.remove only drops the entry from the configuration's list; the object stays in
     * Realm. removeSearchRecordsOfType, by contrast, deletes the matching objects.
     */
    private fun deleteSearchRecordInRealm(
        entity: SearchHistoryRecordEntity,
        realm: Realm
    ) {
        realm.where(UserConfiguration::class.java).findFirst()?.searchHistoryRecords?.remove(entity)
    }

    /**
     * outerRealm and realm are the same instance, since executeTransaction passes its own Realm to
     * the lambda; only outerRealm is read.
     */
    private fun deleteSearchRecordsOfTypeInRealm(
        outerRealm: Realm,
        type: String,
        realm: Realm
    ) {
        // deleteAllFromRealm deletes the matching objects from the database, which also removes
        // them from this list.
        outerRealm.where(UserConfiguration::class.java).findFirst()?.searchHistoryRecords?.apply {
            where().equalTo("type", type).findAll().deleteAllFromRealm()
        }
    }

    private fun insertSearchRecordInRealm(
        entity: SearchHistoryRecordEntity,
        realm: Realm
    ) {
        realm.where(UserConfiguration::class.java).findFirst()?.searchHistoryRecords?.apply {
            // copyToRealm turns the entity into a managed object so it can be added to the managed
            // list.
            add(realm.copyToRealm(entity))
        }
    }
}
