/*
 * Moxy binder for PersonalizationFragment that declares one presenter field, named "presenter".
 * When Moxy has no presenter for that field, the binder creates a new PersonalizationPresenter and
 * assigns it into the fragment's lateinit property.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PersonalizationFragment$$PresentersBinder` : PresenterBinder<PersonalizationFragment>() {

    inner class PersonalizationPresenterField : PresenterField<PersonalizationFragment>(
            "presenter",
            null,
            PersonalizationPresenter::class.java) {

        override fun bind(target: PersonalizationFragment, presenter: MvpPresenter<*>) {
            // The cast holds for presenters made by providePresenter below, which only ever builds
            // PersonalizationPresenter.
            target.presenter = presenter as PersonalizationPresenter
        }

        override fun providePresenter(delegateTag: PersonalizationFragment): MvpPresenter<*> {
            // Each call builds a fresh presenter, whose init block pulls its dependencies from the
            // app component.
            return PersonalizationPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in PersonalizationFragment>> {
        val presenters = ArrayList<PresenterField<in PersonalizationFragment>>(1)
        presenters.add(PersonalizationPresenterField())
        return presenters
    }
}
