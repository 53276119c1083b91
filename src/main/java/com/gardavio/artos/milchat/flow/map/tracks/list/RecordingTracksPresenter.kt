/*
 * Backs the track list screen: it forwards the user's actions on tracks (show or hide, rename,
 * delete, search, export to a file) to GeolocationService, then tells the Moxy view state to
 * refresh or show a message. The app component fills in the dependencies when the presenter is
 * constructed, so every method can rely on them. Export needs two calls in order:
 * setSelectedTrackIndex stores the chosen index, and a later saveTrackToFile writes that track to
 * the descriptor the view supplies. Lookups such as getAllTracks or getTrack return the service's
 * data directly rather than going through the view state.
 */
package com.gardavio.artos.milchat.flow.map.tracks.list

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder as UserRepository
import com.gardavio.artos.milchat.service.configuration.AppConfiguration as AppLockService
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import contacts.UserNameResolver as ContactInfoService
import com.gardavio.artos.milchat.service.geolocation.GeolocationService
import com.gardavio.artos.milchat.service.geolocation.TrackExporter
import recordingtracks.RecordingTracksView
import java.io.FileDescriptor
import java.io.Writer
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import base.MessageCallback
import callback.ResultCallback

@InjectViewState
class RecordingTracksPresenter : MvpPresenter<RecordingTracksView>(), MessageCallback {

    /**
     * These injected fields stay unset until the init block runs, and reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var geolocationService: GeolocationService
    @Inject lateinit var context: Context
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var contactInfoService: ContactInfoService
    @Inject lateinit var configurationService: UserConfigurationManager
    @Inject lateinit var appLockService: AppLockService

    // Index of the track chosen for export, -1 when none is selected
    private var selectedTrackIndex = -1

    /**
     * Runs during construction, before any member can be called, so the lateinit fields above are
     * already set when the view first calls in.
     */
    init {
        ChatApp.appComponent.injectRecordingTracks(this)
    }

    fun setTrackVisibility(index: Int, visibility: Boolean) {
        geolocationService.setTrackVisibility(index, visibility)
        viewState.onTracksUpdated()
    }

    fun deleteTrack(index: Int) {
        geolocationService.deleteTrack(index)
        viewState.onTracksUpdated()
        viewState.showMessage(context.getString(R.string.track_deleted))
    }

    fun getAllTracks() = geolocationService.getAllTracks()

    fun getActiveTracks() = geolocationService.getActiveTracks()

    /**
     * Falls back to the literal "track" whenever getTrack yields null, for example for an index
     * the service holds no track for.
     */
    fun getTrackTitle(index: Int) = getTrack(index)?.title ?: "track"

    fun getContactName(userId: String, isOutgoing: Boolean) =
            contactInfoService.getContactName(userId)

    fun isCurrentUser(userId: String) = userId == userRepository.getState().id

    fun renameTrack(index: Int, newTitle: String) {
        // Only a zero-length title is refused; a title made only of spaces passes isEmpty and is
        // renamed.
        if (newTitle.isEmpty()) viewState.showError(context.getString(R.string.short_name))
        else {
            geolocationService.renameTrack(index, newTitle)
            viewState.onTracksUpdated()
            viewState.showMessage(context.getString(R.string.track_renamed))
        }
    }

    override fun showMessage(message: String) {
        viewState.showMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.showError(message)
    }

    fun getTrack(index: Int) = geolocationService.getTrack(index)

    fun saveTrackToFile(fileDescriptor: FileDescriptor) {
        // A value of -1 means no track has been chosen, so the call does nothing; a null track
        // from the service is also skipped without any message.
        if (selectedTrackIndex != -1) {
            val track = geolocationService.getTrack(selectedTrackIndex)
            track?.let {
                TrackExporter.Builder()
                        .setTrack(track)
                        .build()
                        .export(fileDescriptor)
                        .subscribe(object : ResultCallback<Writer> {
                            override fun onResult(writer: Writer) {
                                // The index is cleared only on success; after a failure it stays
                                // set, so the same track can be written again to a new descriptor.
                                selectedTrackIndex = -1
                                showMessage(context.getString(R.string.file_saved_success))
                            }
                        }, object : ResultCallback<Throwable> {
                            override fun onResult(error: Throwable) {
                                // Goes through onFailed, so the view state shows this as an error
                                // rather than as a plain message.
                                onFailed(context.getString(R.string.file_saved_error))
                            }
                        })
            }
        }
    }

    // Uses the service's default value for the second search flag
    fun searchTracks(query: String) {
        viewState.showTracks(geolocationService.findTracks(query))
    }

    fun filterTracks(query: String) {
        viewState.showTracks(geolocationService.findTracks(query, false))
    }

    fun setSelectedTrackIndex(index: Int) { selectedTrackIndex = index }

    /** Clears the track chosen for an earlier export before a new one is chosen. */
    fun prepareExport() { selectedTrackIndex = -1 }

    /** The user's own finished tracks. */
    fun getRecordedTracks() = geolocationService.findTracks("")

    /** The finished tracks that came from others. */
    fun getReceivedTracks() = geolocationService.findTracks("", false)

    fun lockApp() = appLockService.lock()
}
