/*
 * A Realm object holding integer grid coordinates x and y plus height h. The companion constants
 * give the x and y field names for queries.
 */
package com.gardavio.artos.milchat.model.map.`object`

import io.realm.RealmObject

open class TargetPosition(

    var x: Int = 0,

    var y: Int = 0,

    var h: Double = 0.0

) : RealmObject() {

    /**
     * Height h is left out, so two positions that differ only in height print the same.
     */
    override fun toString(): String = "X $x| Y $y"

    companion object {

        const val X = "x"

        const val Y = "y"

    }

}
