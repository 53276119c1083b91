/*
 * Sealed base that maps a value and its class to a SerializationStrategy.
 */
package app.flow

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationStrategy

sealed class FlowTransformer {
    abstract fun <T> transform(type: KClass<in T>, value: T): SerializationStrategy<T>
}
