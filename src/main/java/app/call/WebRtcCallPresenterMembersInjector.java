/*
 * Assigns the dependencies of a WebRtcCallPresenter straight into its fields through six static
 * methods, while the interface method injectMembers throws instead. Each method simply overwrites
 * its field on the given instance, so all must be called before the presenter reads those fields.
 */
package app.call;

import app.dialog.DialogManager;

import app.notification2.AppNotifier;
import app.state.WebRtcCallStateManager;

import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallPresenter;
import com.gardavio.artos.milchat.service.webrtc.WebRtcService;

import dagger.MembersInjector;

public final class WebRtcCallPresenterMembersInjector implements MembersInjector<WebRtcCallPresenter> {

  // Members are injected only through the static methods below.
  @Override
  public void injectMembers(WebRtcCallPresenter webRtcCallPresenter) {
    throw new UnsupportedOperationException();
  }

  public static void injectDialogManager(
          WebRtcCallPresenter instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  /**
   * The navigator parameter fills userNameResolver.
   */
  public static void injectNavigator(WebRtcCallPresenter instance, UserNameResolver navigator) {
    instance.userNameResolver = navigator;
  }

  public static void injectContext(WebRtcCallPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectCallService(WebRtcCallPresenter instance, WebRtcService callService) {
    instance.webRtcService = callService;
  }

  /**
   * The resourceProvider parameter is an AppNotifier stored in appNotifier.
   */
  public static void injectResourceProvider(
          WebRtcCallPresenter instance, AppNotifier resourceProvider) {
    instance.appNotifier = resourceProvider;
  }

  /**
   * The router parameter is a WebRtcCallStateManager stored in callStateManager.
   */
  public static void injectRouter(WebRtcCallPresenter instance, WebRtcCallStateManager router) {
    instance.callStateManager = router;
  }
}
