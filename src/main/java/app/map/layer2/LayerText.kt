/*
 * Picks the title and description text for a map layer. When its info is missing, granted access
 * selects the pending texts; otherwise the title is an unknown-title text and the description is
 * empty.
 */
package app.map.layer2

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer

fun Context.layerTitle(layer: Layer): String {
    return if (layer.isInfoMissing) {
        if (layer.hasAnyGrantedAccess()) {
            getString(R.string.layer_pending_title) // 图层信息缺失但已获授权
        } else {
            getString(R.string.layer_title_unknown) // 未开通图层标题文本
        }
    } else if (layer.title.isEmpty()) {
        getString(R.string.layer_pending_title) // 标题为空的情况
    } else {
        layer.title
    }
}

fun Context.layerDescription(layer: Layer): String {
    return if (layer.isInfoMissing) {
        if (layer.hasAnyGrantedAccess()) {
            getString(R.string.layer_pending_description) // 图层信息缺失但已获授权
        } else {
            ""  // 未开通图层描述文本为空
        }
    } else {
        layer.description
    }
}
