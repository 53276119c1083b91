package app.http.override;

import java.io.IOException;

import app.http.client.EmptyContent;
import app.http.client.HttpExecuteInterceptor;
import app.http.client.HttpRequest;
import app.http.client.HttpRequestInitializer;
import app.http.client.UrlEncodedContent;

/**
 * HTTP request interceptor for HTTP method override.
 *
 * <p>
 * Some HTTP servers and proxies do not support all methods, such as PATCH and DELETE. However,
 * {@code MethodOverrideInterceptor} makes it possible to use the HTTP POST method to tunnel the real
 * method by setting the method to POST for the actual request, and adding a header {@code
 * X-HTTP-Method-Override} with the real method. A GET request is also overridden when its URL exceeds
 * 2048 characters; an overridden GET request sends its query parameters as URL-encoded content and
 * removes them from the URL.
 * </p>
 */
public final class MethodOverrideInterceptor implements HttpExecuteInterceptor, HttpRequestInitializer {

  private final boolean forceOverride;

  /** Constructor without forced override. */
  public MethodOverrideInterceptor() {
    this(false);
  }

  MethodOverrideInterceptor(boolean forceOverride) {
    this.forceOverride = forceOverride;
  }

  @Override
  public void initialize(HttpRequest request) {
    // Registers this object as the execute interceptor, so intercept runs when the request is
    // executed.
    request.setInterceptor(this);
  }

  private boolean needsOverride(HttpRequest request) throws IOException {
    String method = request.getRequestMethod();
    // never convert a POST request
    if (method.equals("POST")) {
      return false;
    }
    // GET requests with a long URL always need an override; other methods when override is forced
    if (method.equals("GET") ? request.getUrl().build().length() > 2048 : forceOverride) {
      return true;
    }
    // otherwise check whether the HTTP transport supports the method
    return !request.getTransport().supportsMethod(method);
  }

  @Override
  public void intercept(HttpRequest request) throws IOException {
    if (needsOverride(request)) {
      // The original method is read before it is replaced, so the header carries it instead of
      // POST.
      String method = request.getRequestMethod();
      request.setRequestMethod("POST");
      request.getHeaders().set("X-HTTP-Method-Override", method);
      if (method.equals("GET")) {
        // send the GET query parameters as the content of the POST request
        request.setContent(new UrlEncodedContent(request.getUrl().clone()));
        request.getUrl().clear();
      } else if (request.getContent() == null) {
        // method is not GET, so content must not be null
        request.setContent(new EmptyContent());
      }
    }
  }

}
