package com.gardavio.artos.milchat.flow.settings.backup

import android.content.Context
import android.net.Uri
import app.backup.BackupService
import app.backup.view.SettingsView
import app.extensions.getFileInfo
import chat.attachment.AttachmentFileManager
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The backup screen: backs the user's layers and routes up now, encrypted with the backup password
 * (asked for when none is set), and restores a chosen backup file with the password it was made with.
 */
@InjectViewState
class BackupPresenter : MvpPresenter<SettingsView>() {

    @Inject
    lateinit var backupService: BackupService

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var attachmentFileManager: AttachmentFileManager

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    init {
        ChatApp.appComponent.injectBackup(this)
    }

    override fun onFirstViewAttach() {
        viewState.updatePasswordUI(backupService.isEncryptionEnabled())
        viewState.updateBackupInfo()
    }

    fun backUpNow() {
        // Backups are encrypted once a backup password is stored; the first one asks for it.
        if (backupService.isEncryptionEnabled()) return save()
        askPassword { password ->
            configurationFacade.setBackupPassword(password)
            viewState.updatePasswordUI(true)
            save()
        }
    }

    private fun save() {
        run({ backupService.saveBackup(isAutomaticBackup = true) }) {
            viewState.updateBackupInfo()
            viewState.showSuccessMessage(context.getString(R.string.backup_saved, it.absolutePath))
        }
    }

    /** The chosen file is copied in under its own name, then restored with the password asked for. */
    fun restore(uri: Uri) {
        val name = context.getFileInfo(uri)?.name ?: uri.lastPathSegment ?: return
        askPassword { password ->
            run({ backupService.restoreEncryptedBackup(attachmentFileManager.copyToCache(uri, name)!!, password) }) {
                viewState.showSuccessMessage(context.getString(R.string.backup_restored))
            }
        }
    }

    private fun askPassword(then: (String) -> Unit) {
        viewState.showPasswordPromptDialog(PASSWORD_MIN, PASSWORD_MAX) { password ->
            viewState.dismissPasswordDialog()
            then(password)
        }
    }

    /** Runs [work] off the main thread; a wrong password or a bad file is shown as its message. */
    private fun <T : Any> run(work: () -> T, done: (T) -> Unit) {
        viewState.showProgressIndicator()
        var result: T? = null
        Completable.fromAction { result = work() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.hideProgressIndicator()
                done(result!!)
            }, { error ->
                viewState.hideProgressIndicator()
                viewState.showErrorMessage(
                    if (error is WrongPasswordException || error is InvalidBackupFileException) error.message.orEmpty()
                    else context.getString(R.string.error_backup_file_corrupted)
                )
            })
    }

    companion object {
        const val PASSWORD_MIN = 4
        const val PASSWORD_MAX = 32
    }
}
