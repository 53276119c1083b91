/*
 * Adapts an Iterator of any type into an Iterator of Visitable, wrapping each element in a new
 * ObjectVisitable on next and delegating hasNext and remove.
 */
package visit;

import visitor.Visitable;

import java.util.Iterator;

public class VisitableIterator<T> implements java.util.Iterator<Visitable>
{
    private Iterator<T> iterator;

    public VisitableIterator(Iterator<T> it)
    {
        iterator = it;
    }

    @Override
    public Visitable next()
    {
        T obj = iterator.next();
        return new ObjectVisitable<>(obj);
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    @Override
    public void remove()
    {
        iterator.remove();
    }
}
