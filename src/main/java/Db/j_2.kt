package Db

import Hb.J_2
import Hb.K_2
import Hb.W_2
import kotlin.reflect.KClass

/**
 * Looks up a serializer via [i_2.b] and fails via [K_2.e] when none is found.
 */
internal inline fun <T : Any> KClass<T>.a(): KSerializer<T> =
    i_2.b(this) ?: K_2.e(this)

/**
 * Looks up a serializer via [J_2.b] and falls back to [W_2.a] when none is found.
 */
internal inline fun <T : Any> KClass<T>.b(): KSerializer<T> =
    J_2.b(this) ?: W_2.a(this)
