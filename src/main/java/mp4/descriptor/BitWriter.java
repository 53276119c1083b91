/*
 * Packs values into a buffer bit by bit, most significant bit first, starting at the buffer's
 * position at construction, and leaves the position after the last byte touched.
 */
package mp4.descriptor;

import java.nio.ByteBuffer;

public class BitWriter {
	int start;
	int bitPosition = 0;
	private ByteBuffer buffer;

	public BitWriter(ByteBuffer buffer) {
		this.buffer = buffer;
		start = buffer.position();
	}
	
	public void writeBits(int num, int bitCount) {
		int left = 8 - (bitPosition % 8);
		if (bitCount <= left) {
			int current = this.buffer.get(this.start + (this.bitPosition / 8));
			current = current < 0 ? current + 256 : current;
			// Adds into the current byte, so the target bits must already be zero; e.g. at bit 3,
			// value 5 in 3 bits adds 20.
			int newVal = (current + (num << (left - bitCount)));
			newVal = newVal > 127 ? newVal - 256 : newVal;
			this.buffer.put(this.start + (this.bitPosition / 8), (byte)newVal);
			this.bitPosition += bitCount;
		} else {
			int rightCount = bitCount - left;
			// Splits across a byte edge: the high bits fill this byte and the rest go to the next.
			writeBits(num >> rightCount, left);
			int mask = (1 << rightCount) - 1;
			writeBits(num & mask, rightCount);
		}
		this.buffer.position(this.start + (this.bitPosition / 8) + (this.bitPosition % 8 > 0 ? 1 : 0));
	}
	
	public void writeBoolean(boolean b) {
		writeBits(b ? 1 : 0, 1);
	}
}
