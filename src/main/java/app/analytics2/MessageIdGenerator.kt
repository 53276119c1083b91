package app.analytics2

import java.util.UUID

/**
 * Ids for outgoing messages, unique across devices.
 */
object MessageIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
