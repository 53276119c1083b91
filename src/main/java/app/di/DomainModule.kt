/*
 * Dagger module binding storage interfaces to their implementations, most of them Realm-backed,
 * plus the user repositories. Providers without @Singleton run again on each injection, so every
 * consumer of those stores gets a fresh instance. Only CurrentUserHolder is scoped, and
 * UserRepository is a Kotlin object, so it is shared in any case.
 */
package app.di

import app.layer.LayerChangeLogRepository
import app.layer.LayerMemberStore
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.layer.RealmLayerMemberStore
import app.layer.RealmLayerRepository
import app.report.ReportRepository
import app.storage.BroadcastGeolocationDao
import app.storage.RealmBroadcastGeolocationStore
import app.storage.RealmUserMessagesStore
import app.storage.UserMessagesStore
import app.track2.RealmTrackRepository
import app.track2.TrackRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import cydazo.storage.CydaZoTargetDao
import cydazo.storage.CydaZoTargetStore
import cydazo.storage.CydazoTargetRepository
import cydazo.storage.ObjectFilterStore
import cydazo.storage.RealmCydaZoTargetStore
import cydazo.storage.RealmObjectFilterStore

@Module
class DomainModule {

    /**
     * Dagger resolves each binding by its return type, so the method name has no effect on what
     * gets injected.
     */
    @Provides
    fun provideIdentityPolicy(): BroadcastGeolocationDao {
        return RealmBroadcastGeolocationStore()
    }

    @Provides
    fun provideSessionTracker(): CydaZoTargetStore {
        return RealmCydaZoTargetStore()
    }

    @Provides
    fun provideRetryPolicy(): UserMessagesStore {
        return RealmUserMessagesStore()
    }

    @Provides
    fun provideContactCache(): LayerChangeLogRepository {
        return RealmLayerChangelogStore()
    }

    @Provides
    fun provideMessageQueue(): LayerMemberStore {
        return RealmLayerMemberStore()
    }

    @Provides
    fun provideRoomStore(): LayerRepository {
        return RealmLayerRepository()
    }

    @Provides
    fun provideNotifier(): ObjectFilterStore {
        return RealmObjectFilterStore()
    }

    /**
     * CydaZoTargetDao is served by CydazoTargetRepository rather than by a Realm-prefixed store
     * like the providers around it.
     */
    @Provides
    fun provideClock(): CydaZoTargetDao {
        return CydazoTargetRepository()
    }

    /**
     * ReportRepository comes from a factory on UserMessageRepository instead of being constructed
     * directly.
     */
    @Provides
    fun provideAccountProvider(): ReportRepository {
        return UserMessageRepository.createSocketMessageRepository()
    }

    @Provides
    fun provideDraftStore(): TrackRepository {
        return RealmTrackRepository()
    }

    /** UserRepository is an object: the graph hands out that one instance. */
    @Provides
    fun provideUserRepository(): UserRepository = UserRepository

    @Provides
    @Singleton
    fun provideUserDataRepository(): CurrentUserHolder {
        return CurrentUserHolder()
    }
}
