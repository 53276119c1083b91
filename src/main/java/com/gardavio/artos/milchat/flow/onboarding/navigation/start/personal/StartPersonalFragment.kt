/*
 * Shows the personal onboarding start screen and turns HomePresenter's view commands into
 * navigation through the onboarding activity. Most buttons forward to the presenter, while back
 * and sign-up act directly. The presenter's showError, hideLoading, showContent and showLoading
 * lead to login, existing accounts, personalization or the end of onboarding.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.start.personal

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.presenter.base.MessageFragment
import com.gardavio.artos.milchat.R
import app.extensions.getOnboardingActivity
import app.extensions.navigateTo
import moxy.presenter.InjectPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.home.HomePresenter
import onboarding.TrackStateView

class StartPersonalFragment : MessageFragment(), TrackStateView {

    @InjectPresenter
    lateinit var presenter: HomePresenter

    /**
     * The presenter calls this when no stored account exists. If there is no onboarding activity,
     * the navigation is skipped.
     */
    override fun showError() {
        this@StartPersonalFragment.getOnboardingActivity()?.run {
            navigateTo(R.id.action_startPersonalFragment_to_loginFragment)
        }
    }

    override fun hideLoading() {
        this@StartPersonalFragment.getOnboardingActivity()?.run {
            navigateTo(R.id.action_startPersonalFragment_to_existingAccountsFragment)
        }
    }

    /**
     * This is reached at the end of the linked sign-in path and finishes the whole onboarding flow
     * rather than showing a loader.
     */
    override fun showLoading() {
        this@StartPersonalFragment.getOnboardingActivity()?.finishOnboarding()
    }

    override fun showContent() {
        // The navigation is posted to the UI thread because it is reached from a device
        // registration callback. The activity is looked up again inside the block, since the
        // fragment may have been detached in between.
        this@StartPersonalFragment.getOnboardingActivity()?.runOnUiThread {
            this@StartPersonalFragment.getOnboardingActivity()?.run {
                navigateTo(R.id.action_startPersonalFragment_to_personalizationFragment)
            }
        }
    }

    /**
     * Not part of TrackStateView; only the sign-up button calls it, directly and without the
     * presenter.
     */
    fun navigateToRegistration() {
        this@StartPersonalFragment.getOnboardingActivity()?.run {
            navigateTo(R.id.action_startPersonalFragment_to_registrationFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_start_personal, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, "Onboarding personal start")
        }
        // The server settings are set before any listener is attached, so every login started from
        // this screen uses them.
        presenter.loadServerConfiguration()

        // Each lookup is null-safe, so a layout without one of these buttons simply leaves it
        // unwired.
        view.findViewById<Button>(R.id.btn_back_email)?.setOnClickListener {
            this@StartPersonalFragment.getOnboardingActivity()?.onBackPressed()
        }

        view.findViewById<Button>(R.id.btn_sign_up)?.setOnClickListener {
            navigateToRegistration()
        }

        view.findViewById<Button>(R.id.btn_continue)?.setOnClickListener {
            presenter.onContinueClicked()
        }

        requireView().findViewById<View>(R.id.social_google)?.setOnClickListener {
            presenter.startGoogleLogin()
        }

        requireView().findViewById<View>(R.id.social_facebook)?.setOnClickListener {
            presenter.startFacebookLogin()
        }

        requireView().findViewById<View>(R.id.social_twitter)?.setOnClickListener {
            presenter.startTwitterLogin()
        }
    }
}
