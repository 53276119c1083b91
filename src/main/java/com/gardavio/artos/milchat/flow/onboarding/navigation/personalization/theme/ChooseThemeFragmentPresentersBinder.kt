/*
 * Moxy binder for ChooseThemeFragment that declares one field, named "presenter". When Moxy needs
 * a presenter for that field, the binder creates a new ChooseThemePresenter and assigns it to the
 * fragment's lateinit property.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.theme

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChooseThemeFragment$$PresentersBinder` : PresenterBinder<ChooseThemeFragment>() {

    inner class ChooseThemePresenterField : PresenterField<ChooseThemeFragment>(
            "presenter",
            null,
            ChooseThemePresenter::class.java) {

        override fun bind(target: ChooseThemeFragment, presenter: MvpPresenter<*>) {
            // The cast holds for presenters made by providePresenter, which only ever builds
            // ChooseThemePresenter.
            target.presenter = presenter as ChooseThemePresenter
        }

        override fun providePresenter(delegateTag: ChooseThemeFragment): MvpPresenter<*> {
            // Each call builds a fresh presenter, which injects itself in its init block.
            return ChooseThemePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in ChooseThemeFragment>> {
        val presenters = ArrayList<PresenterField<in ChooseThemeFragment>>(1)
        presenters.add(ChooseThemePresenterField())
        return presenters
    }
}
