/*
 * Dagger module that turns each executor in a ThreadPools instance into a named RxJava Scheduler.
 * Consumers pick a scheduler by its @Named qualifier, and each qualifier maps to its own pool, so
 * work under one name shares threads only with that pool. All schedulers come from the same
 * ThreadPools, which is created once per module instance unless one is passed in.
 */
package app.di

import app.injection.ThreadPools
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import javax.inject.Singleton

@Module
class SchedulerModule(private val threads: ThreadPools = ThreadPools()) {

    /**
     * The qualifier alone decides the pool: for example, ATTACHMENT_SCHEDULER runs on renderPool
     * and CHAT_MESSAGE_SCHEDULER runs on diskPool.
     */
    @Provides
    @Named("ATTACHMENT_SCHEDULER")
    @Singleton
    fun provideAttachmentScheduler(): Scheduler
            = Schedulers.from(threads.renderPool)

    @Provides
    @Named("CHAT_MESSAGE_SCHEDULER")
    @Singleton
    fun provideChatMessageScheduler(): Scheduler
            = Schedulers.from(threads.diskPool)

    @Provides
    @Named("COORDINATOR_COMPUTATION_SCHEDULER")
    @Singleton
    fun provideCoordinatorComputationScheduler(): Scheduler
            = Schedulers.from(threads.tilePool)

    @Provides
    @Named("COORDINATOR_SCHEDULER")
    @Singleton
    fun provideCoordinatorScheduler(): Scheduler
            = Schedulers.from(threads.labelPool)

    @Provides
    @Named("SIGNAL_KEY_SCHEDULER")
    @Singleton
    fun provideSignalKeyScheduler(): Scheduler
            = Schedulers.from(threads.networkPool)

    @Provides
    @Named("GROUP_MESSAGE_SCHEDULER")
    @Singleton
    fun provideGroupMessageScheduler(): Scheduler
            = Schedulers.from(threads.decodePool)

    @Provides
    @Named("HTTP_SCHEDULER")
    @Singleton
    fun provideHttpScheduler(): Scheduler
            = Schedulers.from(threads.generalPool)

    @Provides
    @Named("MAP_FILE_SCHEDULER")
    @Singleton
    fun provideMapFileScheduler(): Scheduler
            = Schedulers.from(threads.mapPool)

    @Provides
    @Named("MAP_STORE_SCHEDULER")
    @Singleton
    fun provideMapStoreScheduler(): Scheduler
            = Schedulers.from(threads.iconPool)

    @Provides
    @Named("OTHER_SCHEDULER")
    @Singleton
    fun provideOtherScheduler(): Scheduler
            = Schedulers.from(threads.drawPool)

    /**
     * This provider is unscoped, but it always returns the module's field, so the injected
     * ThreadPools is the same object the schedulers wrap.
     */
    @Provides
    fun provideThreads(): ThreadPools
            = threads

    @Provides
    @Named("REALM_SCHEDULER")
    @Singleton
    fun provideRealmScheduler(): Scheduler
            = Schedulers.from(threads.loadPool)

    @Provides
    @Named("SIGNAL_ENCRYPTION_SCHEDULER")
    @Singleton
    fun provideSignalEncryptionScheduler(): Scheduler
            = Schedulers.from(threads.cachePool)

}
