package com.gardavio.artos.milchat.flow.map.objects.search

import com.gardavio.artos.milchat.flow.map.objects.ObjectsFragment

/** The objects list with its search field: of one layer, or of every layer. */
class ObjectSearchFragment : ObjectsFragment() {

    override val searchable = true

    companion object {
        fun newInstance(layerId: Int): ObjectSearchFragment = ObjectSearchFragment().forLayer(layerId)
    }
}
