package app.track3;

import android.content.Context;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackAttachmentPresenter;

import dagger.MembersInjector;

import app.map.io.RouteImporter;

import domain.tracks.TrackUseCase;

public final class TrackAttachmentPresenterMembersInjector
    implements MembersInjector<TrackAttachmentPresenter> {
  /**
   * These static setters assign presenter fields directly, so the fields must stay non-private.
   */
  public static void injectTrackStorage(TrackAttachmentPresenter instance, TrackUseCase trackStorage) {
    instance.trackStorage = trackStorage;
  }

  /**
   * The value goes into routeImporter, despite the parameter name.
   */
  public static void injectSettings(TrackAttachmentPresenter instance, RouteImporter settings) {
    instance.routeImporter = settings;
  }

  public static void injectContext(TrackAttachmentPresenter instance, Context context) {
    instance.context = context;
  }
}
