/*
 * Gives this MediaBox the "senc" type through its constructor.
 */
package mp4.senc;

public class SencBox extends MediaBox {
  public static final String TYPE = "senc";

  public SencBox() {
    super(TYPE);
  }

}
