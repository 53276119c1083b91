package com.gardavio.artos.milchat.flow.activity.avatar

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `AvatarGalleryActivity$$PresentersBinder` : PresenterBinder<AvatarGalleryActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AvatarGalleryActivity>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<AvatarGalleryActivity>("presenter", null, AvatarGalleryPresenter::class.java) {
        override fun bind(target: AvatarGalleryActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AvatarGalleryPresenter
        }

        override fun providePresenter(delegateTag: AvatarGalleryActivity): MvpPresenter<*> = AvatarGalleryPresenter()
    }
}
