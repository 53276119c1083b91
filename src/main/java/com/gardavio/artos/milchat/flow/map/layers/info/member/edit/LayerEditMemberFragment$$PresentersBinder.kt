/*
 * Lets Moxy create the fragment's presenter and hand it over. getPresenterFields lists one
 * binding, which builds a fresh LayerEditMemberPresenter and assigns it to the fragment's
 * presenter field.
 */
package com.gardavio.artos.milchat.flow.map.layers.info.member.edit

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayerEditMemberFragment$$PresentersBinder` : PresenterBinder<LayerEditMemberFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LayerEditMemberFragment>> = mutableListOf(Binding())

    /**
     * The field name presenter and the class given here must match the fragment's field and the
     * cast in bind.
     */
    inner class Binding : PresenterField<LayerEditMemberFragment>("presenter", null, LayerEditMemberPresenter::class.java) {
        override fun bind(target: LayerEditMemberFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of another type.
            target.presenter = presenter as LayerEditMemberPresenter
        }

        override fun providePresenter(delegateTag: LayerEditMemberFragment): MvpPresenter<*> = LayerEditMemberPresenter()
    }
}
