/*
 * Fills the four dependency fields of a BackupPresenter for Dagger. The constructor keeps one
 * Provider per dependency, and injectMembers asks each Provider for a value and hands it to a
 * static setter that assigns a single field. Generated component code can also call the static
 * setters directly when it already holds the values. The setters assign the presenter's fields
 * from another package, so those fields must be public on BackupPresenter.
 */
package app.backup.view;

import app.backup.BackupService;

import android.content.Context;

import chat.attachment.AttachmentFileManager;

import com.gardavio.artos.milchat.flow.settings.backup.BackupPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupPresenterInjector implements MembersInjector<BackupPresenter> {
    
    /**
     * Providers are kept rather than values, so each injectMembers call fetches its dependencies
     * at the moment of injection.
     */
    private final Provider<BackupService> backupServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AttachmentFileManager> attachmentFileManagerProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;
    
    public BackupPresenterInjector(
        final Provider<BackupService> backupServiceProvider,
        final Provider<Context> contextProvider,
        final Provider<AttachmentFileManager> attachmentFileManagerProvider,
        final Provider<ConfigurationFacade> configurationFacadeProvider
    ) {
        this.backupServiceProvider = backupServiceProvider;
        this.contextProvider = contextProvider;
        this.attachmentFileManagerProvider = attachmentFileManagerProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
    }
    
    @Override
    public void injectMembers(final BackupPresenter instance) {
        // Fields are set in this order: backupService, context, attachmentFileManager,
        // configurationFacade. If a Provider throws, the fields after it are left unset.
        injectBackupStore(instance, backupServiceProvider.get());
        injectContext(instance, contextProvider.get());
        injectCryptoService(instance, attachmentFileManagerProvider.get());
        injectConfiguration(instance, configurationFacadeProvider.get());
    }
    
    public static void injectBackupStore(
        final BackupPresenter presenter,
        final BackupService backupService
    ) {
        presenter.backupService = backupService;
    }
    
    public static void injectContext(final BackupPresenter presenter, final Context context) {
        presenter.context = context;
    }
    
    /**
     * Writes the attachmentFileManager field with the argument as given, with no null check.
     */
    public static void injectCryptoService(
        final BackupPresenter presenter,
        final AttachmentFileManager attachmentFileManager
    ) {
        presenter.attachmentFileManager = attachmentFileManager;
    }
    
    public static void injectConfiguration(
        final BackupPresenter presenter,
        final ConfigurationFacade configurationFacade
    ) {
        presenter.configurationFacade = configurationFacade;
    }
    
}
