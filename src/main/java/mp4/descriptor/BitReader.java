package mp4.descriptor;

import java.nio.ByteBuffer;

public class BitReader {
	int start;
	int bitPosition;
	private ByteBuffer buffer;

	public BitReader(ByteBuffer buffer) {
		this.buffer = buffer;
		start = buffer.position();
	}
	
	/**
	 * Reads num bits from the most significant bit down, counted from start. For example,
	 * readBits(3) on 0b10110000 returns 5. The buffer position rounds up past a partly read byte.
	 */
	public int readBits(int num) {
		int maxByte = buffer.get(start + (bitPosition / 8));
		if (maxByte < 0) maxByte += 256;
		int left = 8 - (bitPosition % 8);
		int result;
		if (num <= left) {
			//all required bits are in current byte
			result = maxByte << (bitPosition % 8); //clean left
			result = (result & 0xff) >> ((bitPosition % 8) + (left - num)); //shift back and cut off the left part
			bitPosition += num;
		} else {
			//we need bits from the next byte
			int rightCount = num - left;
			result = readBits(left) << rightCount;
			result += readBits(rightCount);
		}
		buffer.position(start + (int) Math.ceil(bitPosition / 8.0));
		return result;
	}
	
	public boolean readBoolean() {
		return readBits(1) == 1;
	}
	
	public int remainingBits() {
		return (buffer.limit() * 8) - bitPosition;
	}
}
