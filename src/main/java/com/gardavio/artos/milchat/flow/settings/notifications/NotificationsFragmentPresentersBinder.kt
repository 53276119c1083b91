/*
 * Tells Moxy how to fill NotificationsFragment.presenter. getPresenterFields lists one field
 * description. Its providePresenter builds a fresh NotificationsPresenter, and its bind casts the
 * presenter Moxy passes back and stores it in the fragment.
 */
package com.gardavio.artos.milchat.flow.settings.notifications

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NotificationsFragment$$PresentersBinder`: PresenterBinder<NotificationsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationsFragment>> {
        return mutableListOf(NotificationsPresenterField())
    }

    inner class NotificationsPresenterField :
        PresenterField<NotificationsFragment>("presenter", null, NotificationsPresenter::class.java) {
        override fun bind(delegated: NotificationsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over any presenter type other than
            // NotificationsPresenter.
            delegated.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(delegated: NotificationsFragment): MvpPresenter<*> {
            return NotificationsPresenter()
        }
    }
}
