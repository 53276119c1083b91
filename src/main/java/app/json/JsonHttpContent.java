package app.json;

import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.io.OutputStream;

import s3.c_2;
import s3.d_2;

/**
 * HTTP content of a JSON content object.
 */
 public class JsonHttpContent extends q3.a_2 {

  /** JSON factory */
  private final c_2 jsonFactory;

  /** JSON data */
  private final Object data;

  /** JSON key name of data wrapper or {@code null} for none (default). */
  private String wrapperKey;

  /**
   * @param jsonFactory JSON factory
   * @param data JSON data
   */
  public JsonHttpContent(c_2 jsonFactory, Object data) {
    // The content type is fixed as UTF-8 JSON; callers cannot change it through this class.
    super("application/json; charset=UTF-8");
    // Both arguments are checked here, so a null factory or null data fails at construction rather
    // than later in writeTo.
    this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
    this.data = Preconditions.checkNotNull(data);
  }

  /**
   * Sets the JSON key name of the data or {@code null} for none (default).
   *
   * <p>
   * For example if the JSON has the format {@code {"data": ... }} then you would use the wrapper
   * key name {@code "data"}.
   * </p>
   */
  public JsonHttpContent setWrapperKey(String wrapperKey) {
    this.wrapperKey = wrapperKey;
    return this;
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    d_2 generator = this.jsonFactory.a(out, d());
    if (this.wrapperKey != null) {
      generator.q();
      generator.h(this.wrapperKey);
    }
    generator.c(this.data);
    // This condition must stay identical to the one above so the wrapper steps stay paired.
    if (this.wrapperKey != null) {
      generator.g();
    }
    generator.b();
  }
}
