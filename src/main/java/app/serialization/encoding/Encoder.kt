/*
 * Value-level encoder: primitives and enums are written directly, while beginStructure and
 * beginCollection open a CompositeEncoder for values made of several elements.
 */
package app.serialization.encoding

import app.flow.FlowTransformer
import Db.SerializationStrategy
import app.serialization.descriptor.SerialDescriptor

interface Encoder {

  val serializersModule: FlowTransformer

  fun encodeBoolean(value: Boolean)

  fun encodeByte(value: Byte)

  fun encodeShort(value: Short)

  fun encodeChar(value: Char)

  fun encodeInt(value: Int)

  fun encodeLong(value: Long)

  fun encodeFloat(value: Float)

  fun encodeDouble(value: Double)

  fun encodeString(value: String)

  fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

  fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

  /**
   * By default collectionSize is ignored and this delegates to beginStructure; implementations
   * that need the size in advance override it.
   */
  fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
    beginStructure(descriptor)

  fun encodeInline(descriptor: SerialDescriptor): Encoder

  /**
   * By default control passes to the serializer, which calls back into this encoder's methods for
   * the value's parts.
   */
  fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
    serializer.serialize(this, value)
  }
}
