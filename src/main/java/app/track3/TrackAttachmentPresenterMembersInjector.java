/*
 * Dagger members injector for TrackAttachmentPresenter. injectMembers asks each of the three
 * providers for a value, in the order track storage, route importer, context, and stores it
 * through the static inject methods; these can also be called one field at a time.
 */
package app.track3;

import android.content.Context;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackAttachmentPresenter;

import dagger.MembersInjector;

import app.map.io.RouteImporter;

import domain.tracks.TrackUseCase;

import javax.inject.Provider;

public final class TrackAttachmentPresenterMembersInjector
    implements MembersInjector<TrackAttachmentPresenter> {
  private final Provider<TrackUseCase> trackStorageProvider;

  private final Provider<RouteImporter> settingsProvider;

  private final Provider<Context> contextProvider;

  public TrackAttachmentPresenterMembersInjector(Provider<TrackUseCase> trackStorageProvider,
      Provider<RouteImporter> settingsProvider, Provider<Context> contextProvider) {
    this.trackStorageProvider = trackStorageProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(TrackAttachmentPresenter instance) {
    // Every call reads the providers again, so injecting twice replaces all three fields.
    injectTrackStorage(instance, trackStorageProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectTrackStorage(TrackAttachmentPresenter instance, TrackUseCase trackStorage) {
    instance.trackStorage = trackStorage;
  }

  public static void injectSettings(TrackAttachmentPresenter instance, RouteImporter settings) {
    // The value from settingsProvider lands in the routeImporter field, not in a field named
    // settings.
    instance.routeImporter = settings;
  }

  public static void injectContext(TrackAttachmentPresenter instance, Context context) {
    instance.context = context;
  }
}
