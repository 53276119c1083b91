/*
 * Firebase component factory that returns a newly constructed DefaultHandler on every create call
 * and reads nothing from the container.
 */
package app.components;

import app.common.DefaultHandler;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DefaultHandlerFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new DefaultHandler();
    }
}
