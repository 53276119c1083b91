package org.whispersystems.signalservice.api.messages.coordinator

/** A shared map layer's name and description. */
data class Layer(val title: String, val description: String)
