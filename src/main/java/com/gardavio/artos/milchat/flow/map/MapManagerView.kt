/*
 * Moxy view contract for the map tab, with no commands.
 */
package com.gardavio.artos.milchat.flow.map

import moxy.MvpView

interface MapManagerView : MvpView
