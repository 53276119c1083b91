/*
 * Tells Moxy how to fill OnboardingNavigationActivity.presenter. getPresenterFields returns a
 * single field binding, whose providePresenter creates the presenter and whose bind stores it on
 * the activity.
 */
package com.gardavio.artos.milchat.flow.activity.navigation.onboarding

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `OnboardingNavigationActivity$$PresentersBinder` : PresenterBinder<OnboardingNavigationActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OnboardingNavigationActivity>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<OnboardingNavigationActivity>("presenter", null, OnboardingNavigationPresenter::class.java) {
        override fun bind(target: OnboardingNavigationActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            target.presenter = presenter as OnboardingNavigationPresenter
        }

        // Uses the no-argument constructor directly, because the presenter has nothing to inject.
        override fun providePresenter(delegateTag: OnboardingNavigationActivity): MvpPresenter<*> = OnboardingNavigationPresenter()
    }
}
