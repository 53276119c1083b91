package Db

import Gb.c_2

/**
 * An interface for implementing serialization logic.
 */
public interface SerializationStrategy<T> {
    /**
     * Implementations write value through encoder and return nothing.
     */
    public fun b(encoder: c_2, value: T)

    public val descriptor: Fb.f_2
}
