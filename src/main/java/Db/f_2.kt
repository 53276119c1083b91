package Db

import Gb.c_2

/**
 * Returns the serializer found by [d] for [value], or fails via [Hb.c_2.b] when none is registered.
 */
public fun <T : Any> Hb.b_2<T>.a(encoder: c_2, value: T): SerializationStrategy<T> {
    // The fallback is keyed by the runtime class of value, not by T.
    return d(encoder, value)
        ?: Hb.c_2.b(value::class, e())
}
