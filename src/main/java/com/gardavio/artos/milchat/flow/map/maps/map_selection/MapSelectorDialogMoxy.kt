/*
 * Supplies the Moxy wiring for the map picker: a view state with no commands, the provider Moxy
 * uses to create that view state, and a binder that fills the dialog fragment's presenter field.
 */
package com.gardavio.artos.milchat.flow.map.maps.map_selection

import moxy.MvpPresenter
import moxy.MvpView
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** The picker's view state: the picker's view has no commands. */
class MapSelectorViewState : MvpViewState<MvpView>(), MvpView

// Moxy finds these by their class names
class `MapSelectorDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapSelectorViewState()
}

class `MapSelectorDialogFragment$$PresentersBinder` : PresenterBinder<MapSelectorDialogFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MapSelectorDialogFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<MapSelectorDialogFragment>("presenter", null, MapSelectorDialogPresenter::class.java) {
        override fun bind(target: MapSelectorDialogFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the binding declares the field with
            // MapSelectorDialogPresenter's class.
            target.presenter = presenter as MapSelectorDialogPresenter
        }

        // A new presenter is built with no arguments, instead of through a provider method on the
        // fragment.
        override fun providePresenter(delegateTag: MapSelectorDialogFragment): MvpPresenter<*> = MapSelectorDialogPresenter()
    }
}
