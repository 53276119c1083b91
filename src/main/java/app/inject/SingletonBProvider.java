/*
 * Provider that builds a new MapUrlBuilder on each get call, while the provider itself is one
 * shared static instance.
 */
package app.inject;

import javax.inject.Provider;

public final class SingletonBProvider implements Provider<MapUrlBuilder> {
	private static final SingletonBProvider instance = new SingletonBProvider();

	public static SingletonBProvider getInstance() {
		return instance;
	}

	public static MapUrlBuilder createInstance() {
		return new MapUrlBuilder();
	}

	@Override
	public MapUrlBuilder get() {
		return createInstance();
	}
}
