/*
 * Shows the onboarding layout and routes its end through Moxy. finishOnboarding asks the
 * presenter, the presenter issues openMainScreen on its view state, and the activity then starts
 * MainActivity and finishes itself.
 */
package com.gardavio.artos.milchat.flow.activity.navigation.onboarding

import android.os.Bundle
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

/**
 * The onboarding (sign-in, registration, personalization): its screens run in the NavHost
 * R.id.onboarding_fragment_host_container; the last one calls finishOnboarding.
 */
class OnboardingNavigationActivity : MvpAppCompatActivity(), OnboardingNavigationView {

    @InjectPresenter
    lateinit var presenter: OnboardingNavigationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_navigation)
    }

    fun finishOnboarding() {
        presenter.finishOnboarding()
    }

    override fun openMainScreen() {
        startActivity(MainActivity.createIntent(this))
        // Finishing removes the onboarding from the back stack, so Back on the main screen does
        // not lead back into it.
        finish()
    }
}
