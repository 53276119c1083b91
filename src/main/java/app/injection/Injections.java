/*
 * Holds one static initializer method whose body does nothing.
 */
package app.injection;

public final class Injections {

    public static void initializeInjections() {
    }
}
