package org.whispersystems.signalservice.api.messages.covered.messages

/** An uploaded encrypted attachment: its id, name, size and the key it is encrypted with. */
data class FileMessage(val id: String, val title: String, val size: Int, val secretKey: ByteArray)
