/*
 * Sets the accountManager field of an existing SecurityPresenter from an AccountManager provider.
 * injectMembers() resolves the provider on each call, and the static setter writes the field
 * directly, so that field must stay public.
 */
package app.ui.common;

import account.AccountManager;
import com.gardavio.artos.milchat.flow.settings.security.SecurityPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SecurityPresenterInjector implements MembersInjector<SecurityPresenter> {
    private final Provider<AccountManager> securityManagerProvider;

    public SecurityPresenterInjector(Provider<AccountManager> securityManagerProvider) {
        this.securityManagerProvider = securityManagerProvider;
    }

    @Override
    public void injectMembers(SecurityPresenter instance) {
        injectSecurityManager(instance, securityManagerProvider.get());
    }

    public static void injectSecurityManager(SecurityPresenter presenter, AccountManager securityManager) {
        presenter.accountManager = securityManager;
    }
}
