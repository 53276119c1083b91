/*
 * Performs field injection for StoragePresenter. The constructor keeps four Providers, and
 * injectMembers calls get() on each in turn and passes the result to a static setter that writes
 * one presenter field. StoragePresenter sits in another package and the setters assign its fields
 * directly, so those fields must be public.
 */
package app.attachments;

import contacts.ContactManager;
import contacts.UserNameResolver;

import chat.attachment.ChatAttachmentService;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.settings.media.storage.StoragePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoragePresenterMembersInjector implements MembersInjector<StoragePresenter> {
  public StoragePresenterMembersInjector(
      Provider<ChatAttachmentService> storageSettings,
      Provider<UserNameResolver> fileSystem, Provider<ContactManager> mediaHelper,
      Provider<CurrentUserHolder> userRepository) {
    this.storageSettings = storageSettings;
    this.fileSystem = fileSystem;
    this.mediaHelper = mediaHelper;
    this.userRepository = userRepository;
  }

  @Override
  public void injectMembers(StoragePresenter instance) {
    // Providers are queried on every injectMembers call, so whether two presenters share an
    // instance depends on how each provider is scoped.
    injectStorageSettings(instance, storageSettings.get());
    injectFileSystem(instance, fileSystem.get());
    injectMediaHelper(instance, mediaHelper.get());
    injectUserRepository(instance, userRepository.get());
  }

  /**
   * This is a static setter that works without building an injector; it makes no null check, so a
   * null argument leaves the field null.
   */
  public static void injectStorageSettings(StoragePresenter instance,
      ChatAttachmentService storageSettings) {
    instance.chatAttachmentService = storageSettings;
  }

  public static void injectFileSystem(StoragePresenter instance, UserNameResolver fileSystem) {
    instance.userNameResolver = fileSystem;
  }

  public static void injectMediaHelper(StoragePresenter instance, ContactManager mediaHelper) {
    instance.contactManager = mediaHelper;
  }

  public static void injectUserRepository(StoragePresenter instance,
      CurrentUserHolder userRepository) {
    instance.userRepository = userRepository;
  }

  private final Provider<ChatAttachmentService> storageSettings;

  private final Provider<UserNameResolver> fileSystem;

  private final Provider<ContactManager> mediaHelper;

  private final Provider<CurrentUserHolder> userRepository;
}
