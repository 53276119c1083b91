/*
 * Exposes the kotlinx.serialization built-in serializers as properties, so callers need not import
 * the library's internal package. They cover primitives, unsigned numbers, primitive arrays,
 * String, Duration, Uuid, Unit and Nothing. Scalar types get a serializer extension on their
 * companion object. The primitive array types have no companion to extend, so they get top-level
 * properties with distinct names instead. Each getter just returns the library's serializer
 * object, so reading one allocates nothing.
 */
package app.serialization

import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.NothingSerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer
import kotlinx.serialization.internal.UuidSerializer

/**
 * Being a property, it is read as String.serializer without parentheses, unlike the library's own
 * serializer() functions.
 */
public val String.Companion.serializer: KSerializer<String>
    get() = StringSerializer

/**
 * Delegates to the library's Duration serializer, which writes a duration as an ISO-8601 duration
 * string.
 */
public val Duration.Companion.serializer: KSerializer<Duration>
    get() = DurationSerializer

/**
 * The opt-in covers only this declaration's use of the experimental Uuid API; it does not carry
 * over to callers.
 */
@OptIn(ExperimentalUuidApi::class)
public val Uuid.Companion.serializer: KSerializer<Uuid>
    get() = UuidSerializer

/**
 * Array serializers are named per element type, because arrays have no companion object to hang an
 * extension on.
 */
public val booleanArraySerializer: KSerializer<BooleanArray>
    get() = BooleanArraySerializer

public val byteArraySerializer: KSerializer<ByteArray>
    get() = ByteArraySerializer

public val charArraySerializer: KSerializer<CharArray>
    get() = CharArraySerializer

public val doubleArraySerializer: KSerializer<DoubleArray>
    get() = DoubleArraySerializer

public val floatArraySerializer: KSerializer<FloatArray>
    get() = FloatArraySerializer

public val intArraySerializer: KSerializer<IntArray>
    get() = IntArraySerializer

public val longArraySerializer: KSerializer<LongArray>
    get() = LongArraySerializer

/**
 * Nothing has no values, so this serializer is only useful as a type argument for something that
 * never holds a value.
 */
public val nothingSerializer: KSerializer<Nothing>
    get() = NothingSerializer

public val shortArraySerializer: KSerializer<ShortArray>
    get() = ShortArraySerializer

/**
 * The unsigned array serializers mirror the signed ones above, one per element width.
 */
public val uByteArraySerializer: KSerializer<UByteArray>
    get() = UByteArraySerializer

public val uIntArraySerializer: KSerializer<UIntArray>
    get() = UIntArraySerializer

public val uLongArraySerializer: KSerializer<ULongArray>
    get() = ULongArraySerializer

public val uShortArraySerializer: KSerializer<UShortArray>
    get() = UShortArraySerializer

/**
 * The unsigned scalar types get companion extensions like the signed ones further down.
 */
public val UByte.Companion.serializer: KSerializer<UByte>
    get() = UByteSerializer

public val UInt.Companion.serializer: KSerializer<UInt>
    get() = UIntSerializer

public val ULong.Companion.serializer: KSerializer<ULong>
    get() = ULongSerializer

public val UShort.Companion.serializer: KSerializer<UShort>
    get() = UShortSerializer

/**
 * Unit is itself an object with no companion, so the extension goes on Unit directly and is read
 * as Unit.serializer.
 */
public val Unit.serializer: KSerializer<Unit>
    get() = UnitSerializer

/**
 * The remaining extensions cover the built-in primitive types in the same companion style.
 */
public val Boolean.Companion.serializer: KSerializer<Boolean>
    get() = BooleanSerializer

public val Byte.Companion.serializer: KSerializer<Byte>
    get() = ByteSerializer

public val Char.Companion.serializer: KSerializer<Char>
    get() = CharSerializer

public val Double.Companion.serializer: KSerializer<Double>
    get() = DoubleSerializer

public val Float.Companion.serializer: KSerializer<Float>
    get() = FloatSerializer

public val Int.Companion.serializer: KSerializer<Int>
    get() = IntSerializer

public val Long.Companion.serializer: KSerializer<Long>
    get() = LongSerializer

public val Short.Companion.serializer: KSerializer<Short>
    get() = ShortSerializer
