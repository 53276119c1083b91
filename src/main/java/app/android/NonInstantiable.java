/*
 * Final Marker type; its private constructor stops other classes creating instances.
 */
package app.android;

final class NonInstantiable implements Marker {
    private NonInstantiable() {
    }
}
