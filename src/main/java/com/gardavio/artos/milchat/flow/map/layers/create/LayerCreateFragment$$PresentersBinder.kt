/*
 * Binds both presenters of LayerCreateFragment: a LayerCreatePresenter into presenter and a
 * LayerAddMemberPresenter into memberPresenter. Moxy calls providePresenter for a field only when
 * it keeps no presenter for it, then bind puts that presenter, kept or new, into the field.
 */
package com.gardavio.artos.milchat.flow.map.layers.create

import com.gardavio.artos.milchat.flow.map.layers.create.member.LayerAddMemberPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name
class `LayerCreateFragment$$PresentersBinder` : PresenterBinder<LayerCreateFragment>() {

    /**
     * Both bindings are listed; a binding left out would leave its lateinit field unset.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in LayerCreateFragment>> =
        mutableListOf(CreateBinding(), MemberBinding())

    inner class CreateBinding : PresenterField<LayerCreateFragment>("presenter", null, LayerCreatePresenter::class.java) {
        override fun bind(target: LayerCreateFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LayerCreatePresenter
        }

        override fun providePresenter(delegateTag: LayerCreateFragment): MvpPresenter<*> = LayerCreatePresenter()
    }

    inner class MemberBinding : PresenterField<LayerCreateFragment>("memberPresenter", null, LayerAddMemberPresenter::class.java) {
        override fun bind(target: LayerCreateFragment, presenter: MvpPresenter<*>) {
            target.memberPresenter = presenter as LayerAddMemberPresenter
        }

        override fun providePresenter(delegateTag: LayerCreateFragment): MvpPresenter<*> = LayerAddMemberPresenter()
    }
}
