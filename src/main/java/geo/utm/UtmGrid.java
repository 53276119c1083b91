package geo.utm;

import geo.grid.Hemisphere;
import geo.grid.TileMath;

/**
 * Support for the Universal Transverse Mercator (UTM) grid of the Military Grid Reference System (MGRS).
 */
public class UtmGrid {

  /**
   * Returns current hemisphere for provided band letter indicated by the provided band letter.
   *
   * @param bandLetter Band letter [C - X].
   *
   * @return Hemisphere
   */
  public static Hemisphere getHemisphere(final char bandLetter) {
    // Letters below 'N' map to south and the rest to north; the letter itself is not validated
    // here.
    return (bandLetter < 'N' ? Hemisphere.SOUTH : Hemisphere.NORTH);
  }

  /**
   * Returns a zone-band string consisting of the provided zone number and band letter.
   *
   * @param zoneNumber Number of the zone [1 - 60].
   * @param bandLetter Band letter [C - X].
   *
   * @return Zone-band string
   */
  public static String toZoneBand(final int zoneNumber, final char bandLetter) {
    // The leading "" makes this string concatenation; without it the int and char would be added
    // as numbers. 33 and 'T' give "33T".
    return "" + zoneNumber + bandLetter;
  }

  /**
   * Returns the band letter following the provided band letter.
   *
   * @param bandLetter Band letter [C - X].
   *
   * @return Next band letter.
   *
   * @throws IllegalArgumentException if band letter is invalid, according to {@link #checkBandLetter}
   */
  public static char nextBand(final char bandLetter) {
    // part 1 - check band letter
    checkBandLetter(bandLetter);
    // part 2 - determine next band letter
    final char nextBandLetter = (char) (bandLetter + 1);
    // A flagged letter is stepped over once; the letter after it is not checked again. For 'X' the
    // result is 'Y', outside [C - X].
    if (TileMath.isHemisphereChar(nextBandLetter)) {
      return (char) (nextBandLetter + 1);
    } else {
      return nextBandLetter;
    }
  }

  /**
   * Check if a band letter is valid. Valid band letters are <code>CDEFGHJKLMNPQRSTUVWX</code>.
   *
   * @param bandLetter Band letter [C - X].
   *
   * @throws IllegalArgumentException if band letter is invalid
   */
  public static void checkBandLetter(final char bandLetter) {
    // Letters flagged by isHemisphereChar are rejected even when they fall inside C to X.
    if (bandLetter < 'C' || bandLetter > 'X' || TileMath.isHemisphereChar(bandLetter)) {
      throw new IllegalArgumentException("Illegal band letter (CDEFGHJKLMNPQRSTUVWX): " + bandLetter);
    }
  }

  /**
   * Check if a zone number is valid. Valid zone numbers are between 1 and 60.
   *
   * @param zoneNumber Number of the zone [1 - 60].
   *
   * @throws IllegalArgumentException if zone number is invalid.
   */
  public static void checkZoneNumber(final int zoneNumber) {
    if (zoneNumber < 1 || zoneNumber > 60) {
      throw new IllegalArgumentException("Illegal zone number (expected 1 - 60): " + zoneNumber);
    }
  }

}
