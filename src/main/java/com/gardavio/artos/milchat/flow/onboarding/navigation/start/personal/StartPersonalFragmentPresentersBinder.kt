/*
 * Tells Moxy how to fill StartPersonalFragment's presenter field. A single PresenterField entry
 * names the field, creates a new HomePresenter when one is needed, and assigns whatever presenter
 * Moxy hands back.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.start.personal

import com.gardavio.artos.milchat.flow.onboarding.navigation.home.HomePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `StartPersonalFragment$$PresentersBinder` : PresenterBinder<StartPersonalFragment>() {

    inner class PresenterFieldBinding : PresenterField<StartPersonalFragment>(
        "presenter",
        null,
        HomePresenter::class.java
    ) {

        override fun bind(target: StartPersonalFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as HomePresenter
        }

        /**
         * Returns a fresh instance, whose init block performs its own injection.
         */
        override fun providePresenter(target: StartPersonalFragment): HomePresenter =
            HomePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in StartPersonalFragment>> =
        arrayListOf<PresenterField<in StartPersonalFragment>>().apply {
            add(PresenterFieldBinding())
        }
}
