/*
 * Wires the account screen's rows. Devices, storage and backup open on the main activity's back
 * stack, while the Google row either starts sign-in through GoogleSignInDelegate or asks
 * AccountPresenter to disconnect. The presenter's answers come back through SocialAccountView;
 * they flip googleLinked and the row's label, and disable that row while a request runs. The
 * binder and view state provider below let Moxy create the presenter and its view state for this
 * fragment.
 */
package com.gardavio.artos.milchat.flow.settings.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.account.view.AccountViewState
import app.account.view.SocialAccountView
import app.extensions.mainActivity
import app.mvp.base.BaseMessageFragment
import app.settings.storage.MediaStorageFragment
import app.signin.GoogleSignInDelegate
import app.signin.SignInView
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.settings.backup.BackupFragment
import com.gardavio.artos.milchat.flow.settings.devices.DevicesFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** The settings' account screen: its Google account link, the account's devices, its media storage and its backup. */
class AccountFragment : BaseMessageFragment(), SocialAccountView {

    @InjectPresenter
    lateinit var presenter: AccountPresenter

    private val googleSignIn = GoogleSignInDelegate()

    /**
     * Mirrors the last Google state the presenter reported. It is false until then, so a tap
     * before any report starts sign-in.
     */
    private var googleLinked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SignInView reads the fragment's context on each access, so it gives null once the
        // fragment is detached. The presenter is passed as the SignInPresenter.
        googleSignIn.attach(object : SignInView {
            override val context: Context? get() = this@AccountFragment.context
        }, presenter, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.account_devices)!!.setOnClickListener { open(DevicesFragment()) }
        view.findViewById<View>(R.id.account_storage)!!.setOnClickListener { open(MediaStorageFragment()) }
        view.findViewById<View>(R.id.account_backup)!!.setOnClickListener { open(BackupFragment()) }
        view.findViewById<View>(R.id.account_google)!!.setOnClickListener {
            // A new attempt hides the error left by the previous one; showLinkError shows it again
            // if this attempt fails.
            view.findViewById<View>(R.id.account_social_error)!!.visibility = View.GONE
            if (googleLinked) presenter.disconnect(SocialType.GOOGLE) else googleSignIn.requestSignIn()
        }
    }

    private fun open(screen: Fragment) {
        mainActivity()?.openFragment(screen, addToBackStack = true)
    }

    override fun showLoading() {
        // Disabling the Google row while a connect or disconnect runs keeps a second request from
        // starting. Each result callback of AccountPresenter calls hideLoading first.
        view?.findViewById<View>(R.id.account_google)?.isEnabled = false
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.account_google)?.isEnabled = true
    }

    override fun showSocialLinked(socialType: SocialType) = showGoogle(socialType, true)

    override fun showSocialUnlinked(socialType: SocialType) = showGoogle(socialType, false)

    private fun showGoogle(socialType: SocialType, linked: Boolean) {
        // The presenter reports every SocialType, but only GOOGLE has a row here; the others are
        // ignored.
        if (socialType != SocialType.GOOGLE) return
        googleLinked = linked
        // The row is a TextView whose label names the action a tap will take: disconnect when
        // linked, connect otherwise. With no view, googleLinked still updates.
        view?.findViewById<TextView>(R.id.account_google)?.setText(if (linked) R.string.account_google_disconnect else R.string.account_google_connect)
    }

    override fun showLinkError() {
        view?.findViewById<View>(R.id.account_social_error)?.visibility = View.VISIBLE
    }
}

class `AccountFragment$$PresentersBinder` : PresenterBinder<AccountFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AccountFragment>> = mutableListOf(
        object : PresenterField<AccountFragment>("presenter", null, AccountPresenter::class.java) {
            override fun bind(delegated: AccountFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as AccountPresenter
            }

            override fun providePresenter(delegated: AccountFragment): MvpPresenter<*> = AccountPresenter()
        })
}

/**
 * Supplies AccountViewState, which records the commands AccountPresenter sends to its view.
 */
class `AccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = AccountViewState()
}
