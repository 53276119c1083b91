/*
 * Iterates any Java array, primitive ones included, through java.lang.reflect.Array, boxing
 * primitives so int[]{1, 2} yields Integer 1 then 2; remove is not supported.
 */
package visit;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object>
{
    private final Object array;
    private int position = 0;

    public ArrayIterator(Object array)
    {
        // A null argument throws NullPointerException at getClass before this check.
        if (!array.getClass().isArray())
        {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    @Override
    public boolean hasNext()
    {
        return position < Array.getLength(array);
    }

    @Override
    public Object next()
    {
        return Array.get(array, position++);
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
