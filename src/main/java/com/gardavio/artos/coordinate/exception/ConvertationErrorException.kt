package com.gardavio.artos.coordinate.exception

/**
 * A coordinate that cannot be converted between systems.
 */
class ConvertationErrorException(message: String? = null) : RuntimeException(message)
