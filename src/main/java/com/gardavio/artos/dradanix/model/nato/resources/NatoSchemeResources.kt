package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme.*
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each coding scheme of a symbol. */
object NatoSchemeResources {

    fun get(scheme: NatoCodingScheme): String = ChatApp.instance.getString(
        when (scheme) {
            Warfighting -> R.string.nato_scheme_warfighting
            Intelligence -> R.string.nato_scheme_intelligence
            StabilityOperations -> R.string.nato_scheme_stability_operations
            EmergencyManagementSymbols -> R.string.nato_scheme_emergency_management
            TacticalGraphics -> R.string.nato_scheme_tactical_graphics
            Metoc -> R.string.nato_scheme_metoc
        }
    )
}
