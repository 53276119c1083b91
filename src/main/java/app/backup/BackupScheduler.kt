/*
 * Runs an automatic backup when the configured interval has passed since the stored last time. The
 * call returns at once, and the work runs on the IO dispatcher in a new scope. That work reads the
 * interval and last time from the configuration facade, asks the backup service whether to
 * encrypt, and saves. It writes the new time back only after a save succeeds, so a failure is
 * logged and retried on a later call.
 */
package app.backup

import app.backup.view.SyncInterval
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import timber.log.Timber
import javax.inject.Inject

class BackupScheduler @Inject constructor(
    private val backupService: BackupService,
    private val userConfigurationManager: ConfigurationFacade,
) {
    fun createAutoBackupIfNeeded() {
        CoroutineScope(Dispatchers.IO).launch {
            val updateFrequency = userConfigurationManager.backupFrequency
            if (updateFrequency == SyncInterval.NEVER) return@launch
            val elapsedTime = userConfigurationManager.lastUpdateTime
            val actualTime = System.currentTimeMillis()
            // Interval in milliseconds, e.g. WEEKLY gives 7 × 86,400,000 = 604,800,000. Any other
            // value maps to Long.MAX_VALUE, so the check below practically never passes for it.
            val minimumTimeElapsed = when (updateFrequency) {
                SyncInterval.DAILY -> TimeUnit.DAYS.toMillis(1)
                SyncInterval.WEEKLY -> TimeUnit.DAYS.toMillis(7)
                SyncInterval.MONTHLY -> TimeUnit.DAYS.toMillis(30)
                else -> Long.MAX_VALUE
            }
            if (actualTime - elapsedTime >= minimumTimeElapsed) {
                Timber.d("Creating automatic encrypted backup: frequency=$updateFrequency")
                try {
                    val isEncrypted = backupService.isEncryptionEnabled()
                    backupService.saveBackup(isEncrypted)
                    userConfigurationManager.setLastSyncTime(actualTime)
                    Timber.i("Automatic backup completed successfully")
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to create automatic backup")
                }
            }
        }
    }
}
