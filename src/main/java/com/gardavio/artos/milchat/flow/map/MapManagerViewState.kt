package com.gardavio.artos.milchat.flow.map

import moxy.viewstate.MvpViewState

/** Moxy view state for MapManagerView. */
class MapManagerViewState : MvpViewState<MapManagerView>(), MapManagerView
