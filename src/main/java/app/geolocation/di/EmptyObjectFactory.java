/*
 * Stateless singleton provider whose get makes a fresh BaseCoordinatesInput through its
 * no-argument constructor every time, so callers never share one.
 */
package app.geolocation.di;

import javax.inject.Provider;

public final class EmptyObjectFactory implements Provider {
  private static final EmptyObjectFactory INSTANCE = new EmptyObjectFactory();

  public static EmptyObjectFactory getInstance() {
    return INSTANCE;
  }

  public static BaseCoordinatesInput newInstance() {
    return new BaseCoordinatesInput();
  }

  @Override
  public BaseCoordinatesInput get() {
    return newInstance();
  }
}
