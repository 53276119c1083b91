/*
 * Firebase component factory that resolves ServiceBackend from the container at creation time and
 * wraps it in a new ManagedService.
 */
package app.components;

import app.common.ManagedService;
import app.common.ServiceBackend;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ServiceFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new ManagedService(container.get(ServiceBackend.class));
    }
}
