/*
 * Holds one sample's IV and its list of clear/encrypted subsample pairs. createPair stores each
 * pair in an inner class whose fields are the smallest integer types that fit both values. All of
 * those classes share equality, hashing and text output through AbstractPair. getSize gives the
 * entry's byte length, and equals, hashCode and toString compare and print the IV bytes together
 * with the pair array.
 */
package mp4.senc;

import util.ByteFormatter;

import java.util.Arrays;

public class SencEntry {
  /**
   * Starts as an empty array, so a new entry has a size of 0 and compares by its IV bytes without
   * a null check.
   */
  public byte[] iv = new byte[0];
  /**
   * Null and an empty array both mean there are no subsample pairs, and getSize then adds nothing
   * for them.
   */
  public SubsamplePair[] pairs = null;

  // picks the smallest field types that can hold both values
  public SubsamplePair createPair(int clear, long encrypted) {
    // For example, createPair(10, 200) has clear at or below 127 and encrypted in 128..32767, so
    // it returns a BytePairShortVariant, while createPair(300, 5) falls to the next branch and
    // returns a ShortPairByteVariant.
    if (clear <= 127) {
      if (encrypted <= 127L) {
        return new BytePairByteVariant(clear, encrypted);
      } else if (encrypted <= 32767L) {
        return new BytePairShortVariant(clear, encrypted);
      } else if (encrypted <= 2147483647L) {
        return new BytePairIntVariant(clear, encrypted);
      } else {
        // Encrypted values above the int range are kept as a full long.
        return new BytePairLongVariant(clear, encrypted);
      }
    } else if (clear <= 32767) {
      if (encrypted <= 127L) {
        return new ShortPairByteVariant(clear, encrypted);
      } else if (encrypted <= 32767L) {
        return new ShortPairShortVariant(clear, encrypted);
      } else if (encrypted <= 2147483647L) {
        return new ShortPairIntVariant(clear, encrypted);
      } else {
        return new ShortPairLongVariant(clear, encrypted);
      }
    } else {
      // Any clear value above 32767 is stored as an int, paired with the smallest type that fits
      // the encrypted value.
      if (encrypted <= 127L) {
        return new IntPairByteVariant(clear, encrypted);
      } else if (encrypted <= 32767L) {
        return new IntPairShortVariant(clear, encrypted);
      } else if (encrypted <= 2147483647L) {
        return new IntPairIntVariant(clear, encrypted);
      } else {
        return new IntPairLongVariant(clear, encrypted);
      }
    }
  }

  /**
   * Gives callers the two values as int and long no matter which field types hold them.
   */
  public interface SubsamplePair {
    long getEncrypted();

    int clear();
  }

  /**
   * Each pair is a non-static inner class, so every instance keeps a reference to the SencEntry
   * whose createPair made it.
   */
  private abstract class AbstractPair implements SubsamplePair {
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // The getClass check makes two pairs of different variant classes unequal even when their
      // values match. createPair picks the class from the values alone, though, so equal values
      // passed to it always give the same class.
      if (o == null || getClass() != o.getClass()) return false;
      SubsamplePair that = (SubsamplePair) o;
      if (clear() != that.clear()) return false;
      if (getEncrypted() != that.getEncrypted()) return false;
      return true;
    }

    @Override
    public int hashCode() {
      long encrypted = getEncrypted();
      // Folds the long's high 32 bits into its low 32 bits. For example, clear 5 and encrypted 100
      // give 31*5 + 100 = 255.
      return 31 * clear() + (int) (encrypted ^ (encrypted >>> 32));
    }

    /**
     * Prints, for example, P(5|100) for clear 5 and encrypted 100.
     */
    public String toString() {
      return "P(" + clear() + "|" + getEncrypted() + ")";
    }
  }

  private class BytePairByteVariant extends AbstractPair {
    private byte clearValue;
    private byte encryptedValue;

    public BytePairByteVariant(int clear, long encrypted) {
      // The cast keeps the value unchanged because createPair only picks this class when both
      // values fit in the narrower types.
      clearValue = (byte) clear;
      encryptedValue = (byte) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class BytePairShortVariant extends AbstractPair {
    private byte clearValue;
    private short encryptedValue;

    public BytePairShortVariant(int clear, long encrypted) {
      clearValue = (byte) clear;
      encryptedValue = (short) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class BytePairIntVariant extends AbstractPair {
    private byte clearValue;
    private int encryptedValue;

    public BytePairIntVariant(int clear, long encrypted) {
      clearValue = (byte) clear;
      encryptedValue = (int) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class BytePairLongVariant extends AbstractPair {
    private byte clearValue;
    private long encryptedValue;

    public BytePairLongVariant(int clear, long encrypted) {
      clearValue = (byte) clear;
      // No narrowing here, since this variant is used when encrypted exceeds the int range.
      encryptedValue = encrypted;
    }

    public long getEncrypted() {
      return encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class ShortPairByteVariant extends AbstractPair {
    private short clearValue;
    private byte encryptedValue;

    public ShortPairByteVariant(int clear, long encrypted) {
      clearValue = (short) clear;
      encryptedValue = (byte) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class ShortPairShortVariant extends AbstractPair {
    private short clearValue;
    private short encryptedValue;

    public ShortPairShortVariant(int clear, long encrypted) {
      clearValue = (short) clear;
      encryptedValue = (short) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class ShortPairIntVariant extends AbstractPair {
    private short clearValue;
    private int encryptedValue;

    public ShortPairIntVariant(int clear, long encrypted) {
      clearValue = (short) clear;
      encryptedValue = (int) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class ShortPairLongVariant extends AbstractPair {
    private short clearValue;
    private long encryptedValue;

    public ShortPairLongVariant(int clear, long encrypted) {
      clearValue = (short) clear;
      encryptedValue = encrypted;
    }

    public long getEncrypted() {
      return encryptedValue;
    }

    public int clear() {
      return (int) clearValue;
    }
  }

  private class IntPairByteVariant extends AbstractPair {
    private int clearValue;
    private byte encryptedValue;

    public IntPairByteVariant(int clear, long encrypted) {
      clearValue = clear;
      encryptedValue = (byte) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return clearValue;
    }
  }

  private class IntPairShortVariant extends AbstractPair {
    private int clearValue;
    private short encryptedValue;

    public IntPairShortVariant(int clear, long encrypted) {
      clearValue = clear;
      encryptedValue = (short) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return clearValue;
    }
  }

  private class IntPairIntVariant extends AbstractPair {
    private int clearValue;
    private int encryptedValue;

    public IntPairIntVariant(int clear, long encrypted) {
      clearValue = clear;
      encryptedValue = (int) encrypted;
    }

    public long getEncrypted() {
      return (long) encryptedValue;
    }

    public int clear() {
      return clearValue;
    }
  }

  private class IntPairLongVariant extends AbstractPair {
    private int clearValue;
    private long encryptedValue;

    public IntPairLongVariant(int clear, long encrypted) {
      clearValue = clear;
      encryptedValue = encrypted;
    }

    public long getEncrypted() {
      return encryptedValue;
    }

    public int clear() {
      return clearValue;
    }
  }


  /**
   * Counts the IV bytes, then, when there is at least one pair, a 2-byte count and 6 bytes per
   * pair. For example, an 8-byte IV with 3 pairs gives 8 + 2 + 18 = 28.
   */
  public int getSize() {
    int size = iv.length;
    if (pairs != null && pairs.length > 0) {
      size += 2; // short with numpairs
      // Each pair counts as 6 bytes whichever variant class holds it.
      size += pairs.length * 6;
    }
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass test makes an instance of a SencEntry subclass unequal to a plain SencEntry.
    if (o == null || getClass() != o.getClass()) return false;

    SencEntry entry = (SencEntry) o;

    // IVs are compared byte by byte, so {0x00, 0x01} and {0x01} count as unequal.
    if (!Arrays.equals(iv, entry.iv)) return false;
    // Compares the pairs element by element through AbstractPair.equals, so the order of pairs
    // matters and two null arrays count as equal.
    if (!Arrays.equals(pairs, entry.pairs)) return false;

    return true;
  }

  public int hashCode() {
    // Null checks keep hashCode consistent with equals, which treats two null arrays as equal.
    int result = iv != null ? Arrays.hashCode(iv) : 0;
    result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
    return result;
  }

  public String toString() {
    return "Entry{" +
      "iv=" + ByteFormatter.format(iv) +
      ", pairs=" + Arrays.toString(pairs) +
      '}';
  }
}
