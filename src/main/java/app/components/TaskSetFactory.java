/*
 * Firebase component factory that returns a ComponentSet.Registration pairing the RegisteredModel
 * class with a Provider of MlkitComponentHolder. ComponentSetFactory collects such registrations
 * through setOf.
 */
package app.components;

import app.mlkit.MlkitComponentHolder;
import app.registry.ComponentSet;
import app.registry.RegisteredModel;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TaskSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return new ComponentSet.Registration(RegisteredModel.class, container.getProvider(MlkitComponentHolder.class));
    }
}
