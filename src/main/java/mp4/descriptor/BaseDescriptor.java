/*
 * Base for tagged descriptors whose length is stored as 7-bit groups, most significant first, with
 * the high bit set on every byte but the last. parse reads that length, hands subclasses a slice
 * holding exactly the payload, and remembers how many length bytes it read. encodedLengthSize and
 * writeHeader reuse that count, so rewriting keeps the same header width.
 */
package mp4.descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

import util.ByteReader;

@DescriptorTag(tags={0x00})
public abstract class BaseDescriptor {
	int tag;
	int sizeOfInstance;
	int lengthBytes;
	
	public int getTotalSize() {
		// Payload plus length bytes plus one tag byte.
		return getPayloadSize() + encodedLengthSize() + 1;
	}
	
	public int encodedLengthSize() {
		int payloadSize = getPayloadSize();

		int headerSize = 0;
		// Counts 7-bit groups, padded up to the parsed width; e.g. a payload of 200 needs 2.
		while (payloadSize > 0 || headerSize < lengthBytes) { payloadSize = payloadSize >>> 7; headerSize++; }
		return headerSize;
	}
	
	public final void parse(int tag, ByteBuffer buffer) throws IOException {
		this.tag = tag;

		int i = ByteReader.readUInt8(buffer);

		int lengthBytes = 1;
		sizeOfInstance = i & 0x7F;

		while ((i >>> 7) == 1) {
			// Checked before shifting so that the next 7 bits cannot overflow an int.
			if (sizeOfInstance > (Integer.MAX_VALUE >>> 7)) {
				throw new IOException("Descriptor size too large");
			}
			i = ByteReader.readUInt8(buffer);
			lengthBytes ++;
			sizeOfInstance = (sizeOfInstance << 7 | (i & 0x7f));
		}
		
		if (sizeOfInstance < 0 || sizeOfInstance > buffer.remaining()) {
			throw new IOException("Descriptor size " + sizeOfInstance + " exceeds remaining " + buffer.remaining() + " bytes");
		}
		
		this.lengthBytes = lengthBytes;
		
		// The slice shares content but has its own position, so the outer buffer is advanced by
		// the declared size whether or not parsePayload read all of it.
		ByteBuffer slice = buffer.slice();
		slice.limit(sizeOfInstance);
		parsePayload(slice);
		
		buffer.position(buffer.position() + sizeOfInstance);
	}
	
	public void writeHeader(ByteBuffer buffer, int length) {
		int headerSize = encodedLengthSize();
		int startPosition = buffer.position();
		
		int index = 0;
		// Fills bytes from the last one backward; length 200 writes 0x48 last and 0x81 before it,
		// and any extra parsed width is filled with 0x80 bytes.
		while (length > 0 || index < lengthBytes) {
			index ++;
			// every length byte except the last one carries the continuation bit
			if (length > 0) buffer.put(headerSize + startPosition - index,  (byte) ((length & 0x7F) | (index > 1 ? 0x80 : 0)));
			else buffer.put(headerSize + startPosition - index,  (byte) (index > 1 ? 0x80 : 0));
			
			length = length >>> 7;
		}
		
		// The bytes are written by absolute index, so the position is moved past the header here.
		buffer.position(startPosition + headerSize);
	}
		
	abstract int getPayloadSize();

	abstract public void parsePayload(ByteBuffer bb) throws IOException;
		
	@Override
	public String toString() {
		return "BaseDescriptor{" + "tag=" + tag + ", sizeOfInstance=" + sizeOfInstance + '}';
	}
}
