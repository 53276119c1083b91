/*
 * Firebase component factory that collects every ComponentSet.Registration in the container into a
 * set and wraps that set in a new ComponentSet.
 */
package app.components;

import app.registry.ComponentSet;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class ComponentSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        Set registrations = container.setOf(ComponentSet.Registration.class);
        return new ComponentSet(registrations);
    }
}
