package org.whispersystems.signalservice.api.messages.coordinator

import org.whispersystems.libsignal.util.guava.Optional
import org.whispersystems.signalservice.api.messages.covered.messages.MilStdObject

/** A change of a shared layer or of a map object on it. */
class SignalServiceCoordinatorMessage(
    private val layerValue: Layer? = null,
    private val milStdObject: MilStdObject? = null
) {
    val layer: Optional<Layer> get() = Optional.fromNullable(layerValue)
    val cydaZoObject: Optional<MilStdObject> get() = Optional.fromNullable(milStdObject)
}
