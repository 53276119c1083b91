package layeraction

import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo

/**
 * The action types that the layer change log looks at, as stored in LayerChangeLog.actionType.
 */
object LayerActionTypes {
    /** The changes that carry a layer's details: the newest of them is the layer's latest action. */
    fun typesForActionIdLookup(): Array<String> =
        arrayOf(LayerActionInfo.LAYER_CREATE.name, LayerActionInfo.LAYER_EDIT.name)

    /** The changes whose JSON holds the target they create or edit. */
    fun typesForJsonUpdate(): Array<String> =
        arrayOf(LayerActionInfo.TARGET_CREATE.name, LayerActionInfo.TARGET_EDIT.name)
}
