package com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording

import android.content.Context
import app.state.RouteEventManager
import javax.inject.Inject

class TrackRecordingPresenter {

    @Inject
    lateinit var routeEventManager: RouteEventManager

    @Inject
    lateinit var context: Context
}
