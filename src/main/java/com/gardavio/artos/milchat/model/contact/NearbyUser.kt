package com.gardavio.artos.milchat.model.contact

/** A user found nearby, by the id ContactManager.addNearby adds. */
data class NearbyUser(val id: String)
