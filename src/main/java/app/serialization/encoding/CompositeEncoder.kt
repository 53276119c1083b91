/*
 * Element-level encoder returned by Encoder.beginStructure: each call writes one element of the
 * structure described by descriptor, picked by its index, as a primitive, a nested serializable
 * value or an inline value.
 */
package app.serialization.encoding

import Db.SerializationStrategy
import app.serialization.descriptor.SerialDescriptor

interface CompositeEncoder {

  fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

  fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

  fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

  fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

  fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

  fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

  fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

  fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

  fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

  fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>,
    value: T)

  /**
   * Returns an Encoder through which the inline element at index writes its underlying value.
   */
  fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

  /**
   * Closes the structure opened by the matching beginStructure call, after its last element has
   * been written.
   */
  fun endStructure(descriptor: SerialDescriptor)
}
