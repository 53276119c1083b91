/*
 * Reads and writes the map picker's choices through the configuration facade. The online sources
 * come from OnlineMapSources, while the chosen online type and the offline map list are stored in
 * the configuration.
 */
package com.gardavio.artos.milchat.flow.map.maps.map_selection

import android.content.Context
import app.config.OnlineMapSources
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.model.map.OnlineMap
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.MvpView

/** The map sources the picker offers and the user's choice of them, kept in the configuration. */
@InjectViewState
class MapSelectorDialogPresenter : MvpPresenter<MvpView>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    private val sources = OnlineMapSources()

    init {
        // Injection runs in the constructor, so the facade is ready before any method is called.
        ChatApp.appComponent.injectMapSelectorDialog(this)
    }

    fun onlineMapTypes(): List<OnlineMap> = sources.getAllMaps()

    fun selectedOnlineMap(): OnlineMap = sources.getMap(configurationFacade.onlineMapType)

    fun offlineMaps(): List<Map> = configurationFacade.offlineMaps

    fun setSelectedOnlineMap(map: OnlineMap) = configurationFacade.setOnlineMapType(map.type)

    /** The selected maps come first, in their order, and are the ones enabled. */
    fun setSelectedOfflineMaps(selected: List<Map>) {
        // Maps are matched by url. Example: stored A, B, C and selected C, A give C and A enabled,
        // then B disabled. A selected map whose url is not in the stored list is still written.
        val others = configurationFacade.offlineMaps.filter { map -> selected.none { it.url == map.url } }
        configurationFacade.setOfflineMaps(selected.map { it.copy(enabled = true) } + others.map { it.copy(enabled = false) })
    }

    /**
     * Rebuilds the Map with every field kept except enabled.
     */
    private fun Map.copy(enabled: Boolean) = Map(type, name, enabled, url, size, updateDate, remoteMapId)
}
