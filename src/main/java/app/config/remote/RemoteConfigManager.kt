/*
 * Loads the bundled defaults and a fetch interval into Firebase Remote Config, then fetches and
 * activates values on request. Completed values are handed to the configuration facade.
 * fetchAndActivate saves the full set of map, instructions and contact-link values.
 * fetchFrontlineLinks saves only the two layer links, keeping the stored links when the fetched
 * ones are blank. Both paths call the caller's onComplete whether the task succeeds or fails.
 */
package app.config.remote

import app.analytics2.Logger
import app.analytics2.Logger as AppLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manager for Firebase Remote Config to fetch dynamic configuration values.
 */
@Singleton
class RemoteConfigManager @Inject constructor(private val userConfigurationManager: ConfigurationFacade) {


    companion object {
        /**
         * The log tag is the Remote Config class's simple name, not this manager's.
         */
        private val TAG = FirebaseRemoteConfig::class.java.simpleName

    }

    /**
     * Lazy, so Firebase.remoteConfig is first obtained when the init block touches it.
     */
    private val firebaseConfig by lazy {
        createRemoteConfig()
    }

    /**
     * Declared before the init block, and Kotlin runs initializers in declaration order, so the
     * settings exist when init applies them.
     */
    private val configSettings = remoteConfigSettings {
        configureSettings(this)
    }

    /**
     * Defaults from the XML resource answer any getter until fetched values are activated.
     */
    init {
        // Set default values from XML
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Set the config settings
        firebaseConfig.setConfigSettingsAsync(configSettings)
    }

    /**
     * Fetches the remote configuration asynchronously.
     * This will check if there are new values available and activate them.
     * @param onComplete Optional callback to be executed when the fetch is complete.
     */
    fun fetchAndActivate(onComplete: () -> Unit = {}) {
        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(onComplete, task)
            }
    }

    /**
     * Fetches and activates remote config and stores only the frontline and important areas links.
     */
    fun fetchFrontlineLinks(onComplete: () -> Unit) {
        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFrontlineFetchComplete(onComplete, task)
            }
    }

    private fun configureSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        // 86400 seconds is 24 hours; a fetch within that interval of the last one uses cached
        // values instead of contacting the server.
        builder.minimumFetchIntervalInSeconds = 86400L
    }

    private fun createRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig
    }

    private fun onFetchComplete(onComplete: () -> Unit, task: Task<Boolean>) {
        // The listener fires on both success and failure, so the failure branch must still reach
        // onComplete below.
        if (task.isSuccessful) {
            // firebaseConfig updated successfully
            AppLogger.log(TAG, "Fetch and activate task isSuccessful")
            // ✅ Get values
            val contactShareEnabled = firebaseConfig
                .getBoolean("contact_link_enabled")
            // The URL, path and link values are read after activation, falling back to the XML
            // defaults for keys the server did not send.
            val mapDownloadUrl = firebaseConfig.getString("map_download_link")
            val mapMainPath = firebaseConfig.getString("map_storage_download_path")
            val instructions = firebaseConfig.getString("instructions_link")
            val frontlineLink = firebaseConfig.getString("map_frontline_link")
            val importantAreasLink = firebaseConfig.getString("map_important_areas_link")

            Logger.info("checkRemoteUpdates: contact share enabled = $contactShareEnabled, map download url = $mapDownloadUrl, map main path = $mapMainPath, instructions = $instructions, frontlineLink - $frontlineLink, areasLink - $importantAreasLink")

            // Save values
            userConfigurationManager.setRemoteConfiguration(
                RemoteConfiguration(
                    isContactLinkEnabled = contactShareEnabled,
                    mapReserveStorageUrl = mapDownloadUrl,
                    mapMainStoragePath = mapMainPath,
                    instructionsLink = instructions,
                    frontlineLink = frontlineLink,
                    importantAreasLink = importantAreasLink
                )
            )
        } else {
            AppLogger.log(TAG, "Fetch and activate task failed")
        }
        // Runs for both outcomes, so callers waiting on the fetch are always released.
        onComplete()
    }

    private fun onFrontlineFetchComplete(onComplete: () -> Unit, task: Task<Boolean>) {
        try {
            if (!task.isSuccessful) {
                Logger.error(task.exception, "fetchFrontlineLinksOnly: fetch/activate failed")
                // Returning inside try still runs the finally block, so onComplete fires on
                // failure too.
                return
            }

            // Trimming first means a value of only spaces also becomes null and is treated as
            // absent.
            val frontlineNew = firebaseConfig
                .getString("map_frontline_link")
                .trim()
                .ifEmpty { null }

            val areasNew = firebaseConfig
                .getString("map_important_areas_link")
                .trim()
                .ifEmpty { null }

            Logger.info("fetchFrontlineLinksOnly: frontline=$frontlineNew, areas=$areasNew")
            // The facade receives the possibly null values as fetched, before any fallback is
            // applied.
            userConfigurationManager.setLayerLinks(frontlineNew, areasNew)
            // Read after setLayerLinks, so the fallback sees whatever that call stored whenever
            // the fetched link is blank.
            val frontlineToSave = frontlineNew ?: userConfigurationManager.frontlineLink
            val areasToSave = areasNew ?: userConfigurationManager.importantAreasLink
            // Only the two links are passed, so the other RemoteConfiguration fields take their
            // constructor defaults.
            userConfigurationManager.setRemoteConfiguration(
                RemoteConfiguration(
                    frontlineLink = frontlineToSave,
                    importantAreasLink = areasToSave,
                )
            )
        } finally {
            onComplete()
        }
    }

}
