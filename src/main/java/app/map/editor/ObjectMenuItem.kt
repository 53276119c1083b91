/*
 * Pairs a menu label with the click handler run for a CydazoTarget.
 */
package app.map.editor

import app.listener.ItemClickListener
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget

data class ObjectMenuItem(val title: String, val action: ItemClickListener<CydazoTarget>)
