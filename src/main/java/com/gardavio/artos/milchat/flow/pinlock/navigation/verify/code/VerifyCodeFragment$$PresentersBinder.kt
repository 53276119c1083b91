package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `VerifyCodeFragment$$PresentersBinder` : PresenterBinder<VerifyCodeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in VerifyCodeFragment>> =
        mutableListOf(PresenterBinding())

    /** The presenter comes from the fragment's @ProvidePresenter, which reads the lock action. */
    inner class PresenterBinding : PresenterField<VerifyCodeFragment>("presenter", null, VerifyCodePresenter::class.java) {
        override fun bind(target: VerifyCodeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as VerifyCodePresenter
        }

        override fun providePresenter(delegated: VerifyCodeFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
