package app.ui.common;

import account.AccountManager;
import com.gardavio.artos.milchat.flow.settings.security.SecurityPresenter;

import dagger.MembersInjector;

/**
 * Sets only accountManager; the presenter gets no other field from here.
 */
public final class SecurityPresenterInjector implements MembersInjector<SecurityPresenter> {
    public static void injectSecurityManager(SecurityPresenter presenter, AccountManager securityManager) {
        presenter.accountManager = securityManager;
    }
}
