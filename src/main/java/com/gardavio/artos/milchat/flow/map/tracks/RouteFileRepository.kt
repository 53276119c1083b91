/*
 * Declares the storage contract, which is also a MessageListener, for saving a RouteFileDto
 * (optionally overwriting) and reading one back from a File.
 */
package com.gardavio.artos.milchat.flow.map.tracks

import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.mvp.base.MessageListener
import java.io.File

interface RouteFileRepository : MessageListener{
    fun saveRoute(routeFileDto: RouteFileDto, overwrite: Boolean = false)
    fun readRoute(file: File, name: String = ""): RouteFileDto
}
