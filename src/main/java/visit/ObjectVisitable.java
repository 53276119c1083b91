/*
 * Wraps one value and, on accept, passes that value to the visitor's visit method.
 */
package visit;

import visitor.ObjectVisitor;
import visitor.Visitable;

public class ObjectVisitable<T> implements Visitable
{
    private T value;

    public ObjectVisitable(T obj)
    {
        this.value = obj;
    }


    @Override
    public void accept(ObjectVisitor visitor)
    {
        visitor.visit(value);
    }
}
