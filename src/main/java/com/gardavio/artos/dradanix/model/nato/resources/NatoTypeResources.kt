package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.NatoGraphicType
import com.gardavio.artos.dradanix.model.nato.params.NatoMetocType
import com.gardavio.artos.dradanix.model.nato.params.type.MetocGraphicType
import com.gardavio.artos.dradanix.model.nato.params.type.MetocType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each graphic and METOC type. */
object NatoTypeResources {

    fun get(type: NatoGraphicType): String = ChatApp.instance.getString(
        when (type) {
            NatoGraphicType.Point -> R.string.nato_type_point
            NatoGraphicType.Line -> R.string.nato_type_line
            NatoGraphicType.Area -> R.string.nato_type_area
        }
    )

    fun get(type: NatoMetocType): String = ChatApp.instance.getString(
        when (type) {
            NatoMetocType.Static -> R.string.nato_type_static
            NatoMetocType.Dynamic -> R.string.nato_type_dynamic
        }
    )

    fun get(type: MetocType): String = ChatApp.instance.getString(
        when (type) {
            MetocType.Static -> R.string.nato_type_static
        }
    )

    fun get(type: MetocGraphicType): String = ChatApp.instance.getString(
        when (type) {
            MetocGraphicType.Point -> R.string.nato_type_point
        }
    )
}
