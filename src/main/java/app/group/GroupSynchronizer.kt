/*
 * Finds which of the user's groups need a sync and loads them through GroupManager.fetchGroups,
 * either in one call or in chained bunches of 49. syncMyGroups asks the server for the id list,
 * keeps the ids the repository flags, then picks the path by count. syncInBatches starts each next
 * bunch only from the previous bunch's callback, so the fetches run one after another.
 */
package app.group

import app.analytics2.Logger as AppLogger
import app.chat.messages.ChatRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Singleton; each sync run carries its own bunch window, so overlapping runs do not disturb each
 * other.
 */
@Singleton
class GroupSynchronizer @Inject constructor(
    private val httpServices: ApiRegistry,
    private val groupCreateService: GroupManager,
    private val userRepository: CurrentUserHolder,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {

    companion object {

        private val TAG = GroupSynchronizer::class.java.simpleName
    }


    /**
     * The callback runs once all selected groups are loaded, even when none needed a sync, because
     * an empty list reaches GroupManager.fetchGroups and is called back at once. onError covers
     * only the id request, not the group fetches.
     */
    fun syncMyGroups(callback: (() -> Unit)?, onError: (() -> Unit)?) {
        val disposable = httpServices.group.getMyGroupIds()
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe({ response ->
                AppLogger.e(TAG, "updateMyGroups: ${response?.code()}")
                // A null or non-200 response invokes onError.
                response?.let {
                    if (it.code() == 200) {
                        val allGroupIds = mutableListOf<Long>()
                        val responseGroupIds = it.body()
                        responseGroupIds?.let { groupsId ->
                            groupsId.forEach { groupsIds ->
                                if (ChatRepository.isGroupSyncNeeded(userRepository.getState().id, groupsIds)) {
                                    allGroupIds.add(groupsIds)
                                }
                            }
                        }
                        // Exactly 49 ids also take the batch path, which fetches them in a single
                        // bunch because the first end already reaches the size.
                        if (allGroupIds.size >= 49) {
                            // Each run starts its own window at [0, 49).
                            syncInBatches(allGroupIds, 0) { callback?.invoke() }
                        } else
                            fetchGroups(allGroupIds) { callback?.invoke() }
                    } else onError?.invoke()
                } ?: onError?.invoke()
            }, {
                AppLogger.e(TAG, it?.message.toString())
                onError?.invoke()
            })
        disposable.addTo(disposableContainer.disposable)
    }

    // Fetches the groups bunch by bunch (49 at a time), moving the bunch window after each fetch.
    private fun syncInBatches(groupsId: MutableList<Long>, syncGroupsBunchStart: Int, callback: (() -> Unit)? = null) {
        val syncGroupsBunchEnd = syncGroupsBunchStart + 49
        // Trace for 120 ids: start 0 fetches [0, 49), start 49 fetches [49, 98), and start 98 has
        // end 147, past the size, so it fetches [98, 120) as the last bunch.
        if (syncGroupsBunchEnd >= groupsId.size) {
            if (syncGroupsBunchStart <= groupsId.size - 1)
                fetchGroups(groupsId.subList(syncGroupsBunchStart, groupsId.size)) {
                    callback?.invoke()
                }
            else {
                AppLogger.e(TAG, "all groups synchronized")
                callback?.invoke()
            }
        } else
            groupCreateService.fetchGroups(groupsId.subList(syncGroupsBunchStart, syncGroupsBunchEnd)) {
                AppLogger.info(TAG, "total sync groups size = $syncGroupsBunchEnd")
                syncInBatches(groupsId, syncGroupsBunchEnd, callback)
            }

    }


    /**
     * Wraps GroupManager.fetchGroups with a completion log; it also serves as the last step of a
     * batch run.
     */
    private fun fetchGroups(groupsIds: MutableList<Long>, callback: (() -> Unit)?) {
        groupCreateService.fetchGroups(groupsIds) {
            AppLogger.e(TAG, "all groups synchronized")
            callback?.invoke()
        }
    }
}
