/*
 * Minimal range contract: only a membership test over comparable values.
 */
package app.util.range

public interface ClosedRange<T: Comparable<T>> {
    public fun contains(value: T): Boolean

}
