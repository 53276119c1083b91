/*
 * Firebase component factory that builds a Publisher around a Provider of DefaultHandler, so the
 * handler is resolved through the provider rather than here.
 */
package app.components;

import app.common.DefaultHandler;
import app.common.Publisher;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class PublisherFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new Publisher(container.getProvider(DefaultHandler.class));
    }
}
