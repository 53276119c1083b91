/*
 * Abstract base that fixes callback.ApiCallback's error type to GoogleJsonErrorContainer and
 * leaves the result type T to subclasses.
 */
package app.network.error;

import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;

abstract public class JsonErrorCallback<T> implements callback.ApiCallback<T, GoogleJsonErrorContainer> {
}
