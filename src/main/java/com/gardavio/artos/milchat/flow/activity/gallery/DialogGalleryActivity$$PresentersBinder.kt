/*
 * Connects DialogGalleryActivity to its presenter for the Moxy library. getPresenterFields returns
 * one GalleryPresenterField for the activity's presenter property. That field creates a new
 * DialogGalleryPresenter in providePresenter and assigns it to the activity in bind.
 */
package com.gardavio.artos.milchat.flow.activity.gallery

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DialogGalleryActivity$$PresentersBinder` : PresenterBinder<DialogGalleryActivity>() {
    inner class GalleryPresenterField : PresenterField<DialogGalleryActivity>(
            "presenter", null, DialogGalleryPresenter::class.java) {
        override fun bind(target: DialogGalleryActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only creates DialogGalleryPresenter
            // instances.
            target.presenter = presenter as DialogGalleryPresenter
        }

        override fun providePresenter(delegateTag: DialogGalleryActivity): MvpPresenter<*> =
                DialogGalleryPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DialogGalleryActivity>> {
        val presenters: MutableList<PresenterField<in DialogGalleryActivity>> = ArrayList<PresenterField<in DialogGalleryActivity>>(1)
        presenters.add(GalleryPresenterField())
        return presenters
    }
}
