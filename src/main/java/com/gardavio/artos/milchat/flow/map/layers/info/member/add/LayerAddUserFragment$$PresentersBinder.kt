/*
 * Lets Moxy create the fragment's presenter and hand it over. getPresenterFields lists one
 * binding, which builds a fresh LayerAddUserPresenter and assigns it to the fragment's presenter
 * field.
 */
package com.gardavio.artos.milchat.flow.map.layers.info.member.add

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayerAddUserFragment$$PresentersBinder` : PresenterBinder<LayerAddUserFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LayerAddUserFragment>> =
        mutableListOf(PresenterFieldBinding())

    /**
     * The field is named presenter and has a null tag; the class given here must match the cast in
     * bind.
     */
    inner class PresenterFieldBinding : PresenterField<LayerAddUserFragment>("presenter", null, LayerAddUserPresenter::class.java) {
        override fun bind(target: LayerAddUserFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of another type.
            target.presenter = presenter as LayerAddUserPresenter
        }

        override fun providePresenter(delegateTag: LayerAddUserFragment): MvpPresenter<*> = LayerAddUserPresenter()
    }
}
