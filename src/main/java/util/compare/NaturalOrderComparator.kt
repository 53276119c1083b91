/*
 * Internal comparator type with no members of its own; all of its behavior comes from
 * ComparatorBase.
 */
package util.compare

internal class NaturalOrderComparator : ComparatorBase()
