/*
 * Holds two public mutable ints, both zero until set, with no methods.
 */
package geom;

public class IntPair
{
    public int first;
    public int second;
}
