/*
 * Lets Moxy fill PinLockActivity.presenter through one field binding. providePresenter constructs
 * a PinLockPresenter directly, and bind casts it and assigns it to the activity.
 */
package com.gardavio.artos.milchat.flow.activity.pinlock

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `PinLockActivity$$PresentersBinder` : PresenterBinder<PinLockActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PinLockActivity>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<PinLockActivity>("presenter", null, PinLockPresenter::class.java) {
        override fun bind(target: PinLockActivity, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException for a presenter of any other type.
            target.presenter = presenter as PinLockPresenter
        }

        override fun providePresenter(delegateTag: PinLockActivity): MvpPresenter<*> = PinLockPresenter()
    }
}
