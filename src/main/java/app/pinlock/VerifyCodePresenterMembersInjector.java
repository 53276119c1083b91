package app.pinlock;

import android.content.Context;

import com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code.VerifyCodePresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Assigns fields directly, so these fields in VerifyCodePresenter must stay non-private. Field
 * names differ from the method names: injectConfiguration sets appLock, and injectSettings sets
 * userConfig.
 */
public final class VerifyCodePresenterMembersInjector implements MembersInjector<VerifyCodePresenter> {
  public static void injectContext(VerifyCodePresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectConfiguration(VerifyCodePresenter instance, AppConfiguration Configuration) {
    instance.appLock = Configuration;
  }

  public static void injectSettings(VerifyCodePresenter instance, ConfigurationFacade settings) {
    instance.userConfig = settings;
  }
}
