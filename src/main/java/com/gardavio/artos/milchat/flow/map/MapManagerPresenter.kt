/*
 * Presenter of MapManagerView that adds nothing to MvpPresenter's behaviour.
 */
package com.gardavio.artos.milchat.flow.map

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class MapManagerPresenter @Inject constructor() : MvpPresenter<MapManagerView>()
