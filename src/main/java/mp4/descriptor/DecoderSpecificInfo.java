/*
 * Descriptor with tag 5 whose payload is kept as raw bytes. Parsing copies the payload slice, and
 * toByteBuffer writes the tag, the length header and the bytes back out.
 */
package mp4.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import util.ByteFormatter;
import util.ByteWriter;

@DescriptorTag(tags = 5)
public class DecoderSpecificInfo extends BaseDescriptor {
	byte[] bytes;

	public DecoderSpecificInfo() {
		tag = 5;
	}

	@Override
	int getPayloadSize() {
		// bytes must be set, by parsing or otherwise, before size or serialization.
		return bytes.length;
	}

	@Override
	public void parsePayload(ByteBuffer bb) throws IOException {
		// The slice from parse ends at the payload, so this copies exactly the declared size.
		bytes = new byte[bb.remaining()];
		bb.get(bytes);
	}

	@Override
	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DecoderSpecificInfo that = (DecoderSpecificInfo) o;

		// Equality and hash depend only on the bytes, not on the tag or the header width.
		if (!Arrays.equals(bytes, that.bytes)) return false;

		return true;
	}

	public ByteBuffer toByteBuffer() {
		ByteBuffer b = ByteBuffer.allocate(getTotalSize());
		ByteWriter.writeUInt8(b, tag);
		writeHeader(b, getPayloadSize());
		b.put(bytes);
		// Rewound so the caller reads from the tag byte.
		b.rewind();
		return b;
	}

	@Override
	public int hashCode() {
		return bytes != null ? Arrays.hashCode(bytes) : 0;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DecoderSpecificInfo");
		sb.append("{bytes=").append(bytes == null ? "null" : ByteFormatter.format(bytes));
		sb.append('}');
		return sb.toString();
	}
}
